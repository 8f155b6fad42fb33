// Stand-in for the analytics SDK's TJNative: there is no analytics service here, so each call
// logs its event and values.
package com.vigame.tj;

import android.util.Log;

public class TJNative {
    public static final String TAG = "TJNative";

    /** A custom event. */
    public static void a(String eventId, String extraData) {
        Log.i(TAG, "event " + eventId + " " + extraData);
    }

    /** A level starts. */
    public static void b(String level) {
        Log.i(TAG, "startLevel " + level);
    }

    /** A level ends. */
    public static void b(String level, String result) {
        Log.i(TAG, "finishLevel " + level + " " + result);
    }

    public static void a(float cash, float coin, int paySource) {
        Log.i(TAG, "pay " + cash + " " + coin + " " + paySource);
    }

    public static void b(String item, int number, float priceInCoin) {
        Log.i(TAG, "use " + item + " " + number + " " + priceInCoin);
    }

    public static void a(String item, int number, float priceInCoin) {
        Log.i(TAG, "buy " + item + " " + number + " " + priceInCoin);
    }

    public static void a(float coin, int bonusSource) {
        Log.i(TAG, "bonus " + coin + " " + bonusSource);
    }

    public static void a(String item, int number, float priceInCoin, int bonusSource) {
        Log.i(TAG, "bonusItem " + item + " " + number + " " + priceInCoin + " " + bonusSource);
    }
}
