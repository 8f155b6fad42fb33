/*
 * Shows a skip countdown on a text view: start tells the listener first, then runs a platform
 * CountDownTimer of SECONDS seconds that rewrites the text once per second and, at the end, writes
 * 0 and tells the listener again.
 */
package com.norneVio.ADAgents.IMobi;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that counts seconds down once started and tells its listener at start and end.
 */
public class IMbCountDownView extends TextView {
    private static final int SECONDS = 5;
    private CountDownTimerListener listener;

    public interface CountDownTimerListener {
        void onStartCount();

        void onFinishCount();
    }

    public IMbCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownTimerListener(CountDownTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (listener != null) {
            listener.onStartCount();
        }
        new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up, so 4,200 ms left shows "Skip 5" and 200 ms shows
                // "Skip 1"; the final 0 comes only from onFinish.
                setText("Skip " + (millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                setText("Skip 0");
                if (listener != null) {
                    listener.onFinishCount();
                }
            }
        }.start();
    }
}
