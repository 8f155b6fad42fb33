// Stand-in for the InMobi ad SDK's banner (an ad service, not rebuilt): a view with the
// placement's text; a load answers on the main thread, being put on screen reports displayed
// and a tap an interaction.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

public class InMobiBanner extends TextView {
    public enum AnimationType { ROTATE_HORIZONTAL_AXIS }

    public interface BannerAdListener {
        void onAdLoadSucceeded(InMobiBanner banner);

        void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status);

        void onAdDisplayed(InMobiBanner banner);

        void onAdDismissed(InMobiBanner banner);

        void onAdInteraction(InMobiBanner banner, Map<Object, Object> params);

        void onUserLeftApplication(InMobiBanner banner);

        void onAdRewardActionCompleted(InMobiBanner banner, Map<Object, Object> rewards);
    }

    private BannerAdListener mListener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        setText("Ad " + placementId);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(0xFF, 0xD5, 0x4F));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdInteraction(InMobiBanner.this, new HashMap<Object, Object>());
            }
        });
    }

    /** The stand-in changes ads without animation. */
    public void setAnimationType(AnimationType type) {
    }

    public void setListener(BannerAdListener listener) {
        mListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (InMobiSdk.isSDKInitialized()) {
                    mListener.onAdLoadSucceeded(InMobiBanner.this);
                } else {
                    mListener.onAdLoadFailed(InMobiBanner.this,
                            new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.SDK_NOT_INITIALIZED));
                }
            }
        });
    }

    /**
     * Reports displayed on every attach, so each reattach reports it again, whereas in the InMobi
     * SDK this event marks full-screen content opened from the banner.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mListener.onAdDisplayed(this);
    }
}
