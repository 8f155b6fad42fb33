/*
 * Reads the permissions the app's manifest requests, keeps those that checkSelfPermission reports
 * as not granted, and asks for all of them in one runtime request tagged with REQUEST_CODE, which
 * the activity's permission result callback can match.
 */
package com.norneVio.ADAgents.IMobi;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;

/**
 * Asks for the manifest's permissions that are not granted yet: those granted at install are
 * left out, so only the runtime ones remain.
 */
public class IMbPermissionUtil {
    private static final String TAG = "IMbPermissionUtil";
    public static final int REQUEST_CODE = 1024;

    public static void checkAndRequestPermissions(Activity activity) {
        ArrayList<String> missing = new ArrayList<>();
        try {
            String[] requested = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            // requestedPermissions is null when the manifest asks for none, and then nothing is
            // requested.
            if (requested != null) {
                for (String permission : requested) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the package info cannot be read, the list stays empty, so the error is only
            // logged.
            Log.e(TAG, "no package info", e);
        }
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
