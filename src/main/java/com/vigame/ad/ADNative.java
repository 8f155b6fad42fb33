/*
 * Static bridge calls forwarded unchanged to the ADManager singleton. Before init no positions
 * exist, so isAdReady answers false, opening only logs, closing does nothing and a position param
 * is "".
 */
package com.vigame.ad;

import com.norneVio.ADManager;

/**
 * The ad calls of the script bridge, handed on to ADManager.
 */
public class ADNative {
    public static boolean isAdReady(String location) {
        return ADManager.getInstance().isAdReady(location);
    }

    /** Opens the ad of this position. */
    public static void a(String location) {
        ADManager.getInstance().openAd(location);
    }

    public static void closeAd(String location) {
        ADManager.getInstance().closeAd(location);
    }

    public static String getAdPositionParam(String location, String key) {
        return ADManager.getInstance().getAdPositionParam(location, key);
    }
}
