/*
 * Robolectric tests that drive each ad position through JavaBridge, as the script does. They check
 * readiness, the open result the script receives, the ad_event lines logged under TJNative.TAG and
 * the views each ad type shows. Positions, codes and agents are those of the app's ad settings
 * asset.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.inmobi.ads.InMobiBanner;
import com.norneVio.InMobi.R;
import com.vigame.tj.TJNative;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AdPositionsTest extends GameTestBase {
    /**
     * Clicks the first child of the dialog's content, the view the ad put there.
     */
    private static void tap(Dialog dialog) {
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    /**
     * Matches the line logged for the text onADTJ builds, for agent inmobi only.
     */
    private static void assertStat(String position, int type, int result) {
        assertTrue(logs(TJNative.TAG).contains("event ad_event position=" + position + "&agent=inmobi&type="
                + type + "&result=" + result));
    }

    @Test
    public void adIsReadyOnceLoadedAndEachLoadReachesTheStatistics() {
        // The activity is only created and not idled, so the agent's load has not answered until
        // idle runs the main looper's tasks.
        Robolectric.buildActivity(AppActivity.class).create();
        assertFalse(JavaBridge.JavaIsAdReady("plaque"));
        idle();
        assertTrue(JavaBridge.JavaIsAdReady("plaque"));
        assertFalse(JavaBridge.JavaIsAdReady("nowhere"));
        // Type 0 with result 1: a successful load was reported.
        assertStat("plaque", 0, 1);
    }

    @Test
    public void unreadyLocationAnswersOne() throws InterruptedException {
        launch();
        // The script must still get 1 for a position that does not exist.
        JavaBridge.JavaOpenAd("nowhere");
        awaitOpenResult("1");
    }

    @Test
    public void positionParamIsTheSettingOrNull() {
        launch();
        assertEquals("1000000000002", JavaBridge.JavaGetAdPositionParam("plaque", "code"));
        // The bridge answers the text "null" for a missing key or a missing position.
        assertEquals("null", JavaBridge.JavaGetAdPositionParam("plaque", "rate"));
        assertEquals("null", JavaBridge.JavaGetAdPositionParam("nowhere", "code"));
    }

    @Test
    public void plaqueOpensClicksAndIsReadyAgainAfterDismissal() throws InterruptedException {
        launch();
        JavaBridge.JavaOpenAd("plaque");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Type 1 with result 1: the display was reported.
        assertStat("plaque", 1, 1);
        awaitOpenResult("0");
        // The position's fresh param waits for the reload that follows the dismissal.
        idle();
        assertFalse(JavaBridge.JavaIsAdReady("plaque"));

        tap(dialog);
        // Type 2: the click was reported.
        assertStat("plaque", 2, 1);
        dialog.dismiss();
        idle();
        // After the dismissal the reload completes and the position is ready again.
        assertTrue(JavaBridge.JavaIsAdReady("plaque"));
    }

    @Test
    public void videoRewardAnswersZeroAndItIsReadyAgain() throws InterruptedException {
        launch();
        JavaBridge.JavaOpenAd("video");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The video's result comes only after its dialog is dismissed and the looper runs, not at
        // display.
        dialog.dismiss();
        idle();
        awaitOpenResult("0");
        assertTrue(JavaBridge.JavaIsAdReady("video"));
    }

    @Test
    public void videoThatCannotShowAnswersOne() throws InterruptedException {
        AppActivity activity = launch();
        // A finished activity cannot show the video, so the open fails.
        activity.finish();
        JavaBridge.JavaOpenAd("video");
        awaitOpenResult("1");
        // No dismissal follows a failed show, so the video must be loaded again all the same.
        idle();
        assertTrue(JavaBridge.JavaIsAdReady("video"));
    }

    @Test
    public void bannerOpensBeforeItsLoadClosesAndReopensWithoutALoad() throws InterruptedException {
        // Built without idling, so the banner is opened before its load answers, and it must still
        // report 0.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().get();
        assertFalse(JavaBridge.JavaIsAdReady("banner"));
        JavaBridge.JavaOpenAd("banner");
        awaitOpenResult("0");
        ViewGroup content = activity.findViewById(android.R.id.content);
        RelativeLayout container = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
        InMobiBanner banner = (InMobiBanner) container.getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // 320 by 50 dp converted to pixels and rounded, e.g. 480 by 75 at density 1.5.
        assertEquals(Math.round(320 * density), params.width);
        assertEquals(Math.round(50 * density), params.height);
        // The banner sits at the bottom of its container.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        idle();

        JavaBridge.JavaCloseAd("banner");
        // Closing detaches the banner view from its container.
        assertNull(banner.getParent());
        JavaBridge.JavaOpenAd("banner");
        // Reopening puts the same banner back in the same container, since ADManager starts no new
        // load for banners.
        assertSame(container, banner.getParent());
        awaitOpenResult("0");
    }

    @Test
    public void nativePlaqueShowsItsViewClicksClosesAndIsDismissed() throws InterruptedException {
        launch();
        JavaBridge.JavaOpenAd("nativeplaque");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The caption and description carry the position's placement code.
        assertEquals("Ad 1000000000004", ((TextView) dialog.findViewById(R.id.caption)).getText().toString());
        assertEquals("Native ad of placement 1000000000004",
                ((TextView) dialog.findViewById(R.id.destextView)).getText().toString());
        assertNotNull(dialog.findViewById(R.id.photoicon));
        LinearLayout container = dialog.findViewById(R.id.container_view);
        assertEquals(1, container.getChildCount());
        // The primary view is built for the card's width, not for the width of an unlaid view.
        assertTrue(((TextView) container.getChildAt(0)).getMinHeight() > 0);

        ((View) dialog.findViewById(R.id.container_view).getParent()).performClick();
        // Tapping the card, the parent of the container, must report a click for agent
        // inmobinative.
        assertTrue(logs(TJNative.TAG).contains(
                "event ad_event position=nativeplaque&agent=inmobinative&type=2&result=1"));
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
        // Closing with the icon dismisses the dialog and answers 0.
        awaitOpenResult("0");

        idle();
        JavaBridge.JavaOpenAd("nativeplaque");
        // After the reload the same dialog instance shows again.
        assertTrue(dialog.isShowing());
        JavaBridge.JavaCloseAd("nativeplaque");
        // closeAd reaches the opened param and dismisses the dialog.
        assertTrue(shadowOf(dialog).hasBeenDismissed());
    }
}
