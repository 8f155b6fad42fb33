// Stand-in for the billing SDK's PayNative: it offers the exit flow, and its exit dialog is
// taken as confirmed at once.
package com.vigame.pay;

public class PayNative {
    private static Runnable exitCallback;

    /** Whether the SDK offers the exit flow. */
    public static boolean g() {
        return true;
    }

    /** Keeps the callback that the exit flow runs. */
    public static void a(Runnable callback) {
        exitCallback = callback;
    }

    /** Runs the exit flow: the exit is confirmed and the callback runs. */
    public static void h() {
        if (exitCallback != null) {
            exitCallback.run();
        }
    }
}
