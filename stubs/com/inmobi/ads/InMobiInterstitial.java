// Stand-in for the InMobi ad SDK's interstitial (an ad service, not rebuilt): a load answers on
// the main thread, and a shown ad is a plain dialog with the placement's text. A tap on it is a
// click; its dismissal reports dismissed, after the reward for a rewarded listener.
package com.inmobi.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

public class InMobiInterstitial {
    public interface InterstitialAdListener2 {
        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

        void onAdReceived(InMobiInterstitial ad);

        void onAdWillDisplay(InMobiInterstitial ad);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdDisplayFailed(InMobiInterstitial ad);

        void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

        void onAdDismissed(InMobiInterstitial ad);

        void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

        void onUserLeftApplication(InMobiInterstitial ad);
    }

    private final Context mContext;
    private final long mPlacementId;
    private final InterstitialAdEventListener mListener;
    private final boolean mRewarded;
    private boolean mReady;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this(context, placementId, listener, false);
    }

    /** A rewarded ad: its listener hears of the reward before the dismissal. */
    public InMobiInterstitial(Context context, long placementId, final InterstitialAdListener2 listener) {
        // Every ad built with this listener counts as rewarded, whatever its placement, whereas in
        // the InMobi SDK only placements set up as rewarded unlock rewards.
        this(context, placementId, new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial ad) {
                listener.onAdLoadSucceeded(ad);
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
                listener.onAdLoadFailed(ad, status);
            }

            @Override
            public void onAdReceived(InMobiInterstitial ad) {
                listener.onAdReceived(ad);
            }

            @Override
            public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> params) {
                listener.onAdInteraction(ad, params);
            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial ad) {
                listener.onAdWillDisplay(ad);
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial ad) {
                listener.onAdDisplayed(ad);
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial ad) {
                listener.onAdDisplayFailed(ad);
            }

            @Override
            public void onAdDismissed(InMobiInterstitial ad) {
                listener.onAdDismissed(ad);
            }

            @Override
            public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) {
                listener.onAdRewardActionCompleted(ad, rewards);
            }
        }, true);
    }

    private InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener,
                               boolean rewarded) {
        mContext = context;
        mPlacementId = placementId;
        mListener = listener;
        mRewarded = rewarded;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (InMobiSdk.isSDKInitialized()) {
                    mReady = true;
                    mListener.onAdReceived(InMobiInterstitial.this);
                    mListener.onAdLoadSucceeded(InMobiInterstitial.this);
                } else {
                    mListener.onAdLoadFailed(InMobiInterstitial.this,
                            new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.SDK_NOT_INITIALIZED));
                }
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void show() {
        // A dialog cannot be shown without a loaded ad or over a finishing activity.
        if (!mReady || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            mListener.onAdDisplayFailed(this);
            return;
        }
        mReady = false;
        TextView content = new TextView(mContext);
        content.setText("Ad " + mPlacementId);
        content.setTextColor(Color.WHITE);
        content.setBackgroundColor(Color.rgb(0x1A, 0x23, 0x7E));
        content.setPadding(48, 96, 48, 96);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdClicked(InMobiInterstitial.this, new HashMap<Object, Object>());
            }
        });
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(content);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mRewarded) {
                    mListener.onRewardsUnlocked(InMobiInterstitial.this, new HashMap<Object, Object>());
                }
                mListener.onAdDismissed(InMobiInterstitial.this);
            }
        });
        mListener.onAdWillDisplay(this);
        dialog.show();
        mListener.onAdDisplayed(this);
    }
}
