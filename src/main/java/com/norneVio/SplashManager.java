/*
 * Starts the app's launcher activity from another activity, as a splash does when it ends; the
 * singleton holds no state.
 */
package com.norneVio;

import android.app.Activity;
import android.content.Intent;

/**
 * Leaves a splash for the app's main activity, the manifest's launcher.
 */
public class SplashManager {
    private static final SplashManager instance = new SplashManager();

    public static SplashManager getInstance() {
        return instance;
    }

    public void onEnterMainActivity(Activity activity) {
        // getLaunchIntentForPackage gives null when the package has no launcher activity, and the
        // next line would then throw.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // The main activity may already run under the splash: it comes back instead of a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
