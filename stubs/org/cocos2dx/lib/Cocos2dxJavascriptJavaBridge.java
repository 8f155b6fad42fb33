// Stand-in for the Cocos2d-x JavaScript engine's bridge: there is no script engine here, so
// evalString logs the script that it would run.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJSBridge";

    /**
     * Returns 0 for every script, and no script is run.
     */
    public static int evalString(String script) {
        Log.i(TAG, script);
        return 0;
    }
}
