/*
 * Test helpers shared by the Robolectric suites. launch starts AppActivity from the real launcher
 * intent, idle runs pending main-looper work, logs reads ShadowLog messages by tag, and
 * awaitOpenResult polls for the script call that the GL thread logs.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as the launcher does and reads what reached the script and the analytics. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    static AppActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher is not AppActivity.
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume; the idle then lets the agents' posted loads answer.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs the tasks already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Waits for the GL thread to hand the script the open result, and takes it. */
    static void awaitOpenResult(String code) throws InterruptedException {
        String script = "cc.gameUtil.offerHelper.JavaBridge_OpenAdCallback(\"" + code + "\")";
        // Polls up to 200 times, 10 ms apart, so for about two seconds.
        for (int i = 0; i < 200; i++) {
            if (logs(Cocos2dxJavascriptJavaBridge.TAG).contains(script)) {
                // Clearing every tag's log lets a later await in the same test match only a newer
                // result.
                ShadowLog.clear();
                return;
            }
            Thread.sleep(10);
        }
        fail("the script did not get " + script + " but " + logs(Cocos2dxJavascriptJavaBridge.TAG));
    }
}
