/*
 * Keeps the last created activity in a static field and, on each creation, restarts the ad
 * framework with a listener that hands each open code to JavaBridge.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.norneVio.ADManager;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.function.IntConsumer;

/**
 * The game's activity: the engine runs in it, and it starts the ad framework, whose open results
 * go to the script.
 */
public class AppActivity extends Cocos2dxActivity {
    private static AppActivity instance;

    public static AppActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Runs after super.onCreate and after instance is set, so the agents receive a created
        // activity; each call clears the previous ad state.
        ADManager.getInstance().init(this, new IntConsumer() {
            @Override
            public void accept(int code) {
                JavaBridge.JavaBridge_OpenAdCallback(code);
            }
        });
    }
}
