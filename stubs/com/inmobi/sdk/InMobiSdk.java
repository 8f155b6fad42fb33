// Stand-in for the InMobi ad SDK's entry point (an ad service, not rebuilt): it keeps the account
// id, and the stand-in ads load only once it has one.
package com.inmobi.sdk;

import android.content.Context;
import android.util.Log;

public class InMobiSdk {
    public enum LogLevel { DEBUG }

    private static String sAccountId;

    public static void init(Context context, String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            Log.e("InMobiSdk", "init without an account id");
            return;
        }
        sAccountId = accountId;
    }

    public static boolean isSDKInitialized() {
        return sAccountId != null;
    }

    /** The stand-in logs nothing of its own. */
    public static void setLogLevel(LogLevel level) {
    }
}
