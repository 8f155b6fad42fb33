/*
 * Robolectric tests of the splash and native screens, the analytics events and the exit and pay
 * callbacks. The splash tests open the splash through JavaBridge and follow it back to
 * AppActivity. The native screen's ad text is built from the ad code by BaiduNative.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneVio.ADAgents.IMobi.IMbCountDownView;
import com.norneVio.ADAgents.InMobiSplashActivity;
import com.norneVio.ADAgents.NativeActivity;
import com.norneVio.Baidu.R;
import com.vigame.tj.TJNative;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

public class ScreensAndEventsTest extends GameTestBase {
    private static Intent openSplash() {
        AppActivity game = launch();
        JavaBridge.JavaOpenAd("splash");
        // The game must start the splash activity itself instead of showing the splash in place.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(InMobiSplashActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertWentToTheGame(InMobiSplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        // Leaving the splash both starts AppActivity and finishes the splash.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashShowsTheAdThenCountsDownToTheGame() throws InterruptedException {
        Intent intent = openSplash();
        // The splash receives the position's code, the agent's app id and the serialized ADParam
        // as extras.
        assertEquals("1000000000005", intent.getStringExtra("code"));
        assertEquals("0f1e2d3c4b5a69788796a5b4c3d2e1f0", intent.getStringExtra("appid"));
        assertNotNull(intent.getSerializableExtra("adparam"));
        InMobiSplashActivity splash = Robolectric.buildActivity(InMobiSplashActivity.class, intent).setup().get();
        idle();
        LinearLayout full = splash.findViewById(com.norneVio.InMobi.R.id.fullscreen_view);
        // The ad fills the height of the full-screen container.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, full.getChildAt(0).getLayoutParams().height);
        awaitOpenResult("0");
        // While the splash shows, back is consumed instead of leaving it.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        TextView countDown = splash.findViewById(com.norneVio.InMobi.R.id.countDownView);
        // The text stays empty until the countdown's first tick runs on the looper.
        assertEquals("", countDown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Rounded up, the first tick shows 5 rather than 4.
        assertEquals("Skip 5", countDown.getText().toString());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After the rest of the five seconds, the countdown's end takes the splash to the game.
        assertWentToTheGame(splash);
    }

    @Test
    public void tapOnTheCountdownGoesToTheGame() {
        // Tapping the countdown right after setup skips the wait.
        InMobiSplashActivity splash = Robolectric.buildActivity(InMobiSplashActivity.class, openSplash()).setup().get();
        ((IMbCountDownView) splash.findViewById(com.norneVio.InMobi.R.id.countDownView)).performClick();
        assertWentToTheGame(splash);
    }

    @Test
    public void splashWithoutAppIdGoesToTheGameAtOnce() {
        Intent intent = openSplash().putExtra("appid", "");
        // With an empty app id the splash leaves during create, without being resumed.
        assertWentToTheGame(Robolectric.buildActivity(InMobiSplashActivity.class, intent).create().get());
    }

    @Test
    public void nativeScreenShowsTheFirstAdAndClosesOnTheCloseIcon() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeActivity.class)
                .putExtra("nativeAdCode", "2000001");
        NativeActivity screen = Robolectric.buildActivity(NativeActivity.class, intent).setup().get();
        idle();
        Display display = screen.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams window = screen.getWindow().getAttributes();
        // The window takes 80% of the display's width and 60% of its height, truncated: a 480 by
        // 800 display gives 384 by 480.
        assertEquals((int) (display.getWidth() * 0.8), window.width);
        assertEquals((int) (display.getHeight() * 0.6), window.height);
        assertEquals("Ad 2000001", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Native ad of code 2000001", ((TextView) screen.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(1, ((FrameLayout) screen.findViewById(R.id.intersitial_layout)).getChildCount());
        // Showing the ad logs one impression for its code.
        assertEquals(Arrays.asList("impression 2000001"), logs("NativeResponse"));

        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nativeScreenWithoutCodeStaysEmpty() {
        // Without a "nativeAdCode" extra the request fails, so nothing is filled in and the screen
        // stays open.
        NativeActivity screen = Robolectric.buildActivity(NativeActivity.class).setup().get();
        idle();
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(0, ((FrameLayout) screen.findViewById(R.id.intersitial_layout)).getChildCount());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void gameEventsReachTheAnalyticsWithTheirValues() {
        // Each bridge event must log exactly one line under TJNative.TAG, in call order.
        JavaBridge.JavaEvent2("share", "level=3");
        JavaBridge.JavaEventStartLevel("level3");
        JavaBridge.JavaEventFinishLevel("level3", "win");
        JavaBridge.JavaEventPay(6f, 60f, 2);
        JavaBridge.JavaEventUse("hint", 1, 10f);
        JavaBridge.JavaEventBuy("bomb", 2, 20f);
        JavaBridge.JavaEventBouns(5f, 3);
        JavaBridge.JavaEventBounsItem("gem", 1, 50f, 4);
        // Float values print in Java's form, e.g. 6f as "6.0", and the bonus events log as "bonus"
        // and "bonusItem".
        assertEquals(Arrays.asList("event share level=3", "startLevel level3", "finishLevel level3 win",
                "pay 6.0 60.0 2", "use hint 1 10.0", "buy bomb 2 20.0", "bonus 5.0 3", "bonusItem gem 1 50.0 4"),
                logs(TJNative.TAG));
    }

    @Test
    public void exitRunsTheExitFlowAndFinishesTheGame() {
        AppActivity game = launch();
        // The bridge answers "true" as text.
        assertEquals("true", JavaBridge.JavaIsExit());
        JavaBridge.JavaExit();
        assertTrue(game.isFinishing());
    }

    @Test
    public void payIdCallbackSendsZeroForZeroAndOneOtherwise() {
        JavaBridge.JavaBridge_PayIDCallback(0);
        JavaBridge.JavaBridge_PayIDCallback(7);
        // Any nonzero pay id result, such as 7, reaches the script as "1".
        assertEquals(Arrays.asList("cc.gameUtil.offerHelper.JavaBridge_PayIDCallback(\"0\")",
                "cc.gameUtil.offerHelper.JavaBridge_PayIDCallback(\"1\")"), logs(Cocos2dxJavascriptJavaBridge.TAG));
    }
}
