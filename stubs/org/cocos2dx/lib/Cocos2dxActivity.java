// Stand-in for the Cocos2d-x engine's activity: no renderer, only the GL thread that the game's
// script runs on, here a plain HandlerThread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

public class Cocos2dxActivity extends Activity {
    private HandlerThread mGLThread;
    private Handler mGLHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGLThread = new HandlerThread("GLThread");
        mGLThread.start();
        mGLHandler = new Handler(mGLThread.getLooper());
    }

    public void runOnGLThread(Runnable runnable) {
        mGLHandler.post(runnable);
    }

    @Override
    protected void onDestroy() {
        mGLThread.quitSafely();
        super.onDestroy();
    }
}
