// Stand-in for the InMobi ad SDK's native ad (an ad service, not rebuilt): a load answers on the
// main thread with text from the placement; the primary view reports the impression once it is
// on screen, and reportAdClickAndOpenLandingPage the click. It downloads nothing.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class InMobiNative {
    /** The app downloads of an ad; the stand-in has none, so its status is -1. */
    public static class Downloader {
        public int getDownloadStatus() {
            return -1;
        }

        public int getDownloadProgress() {
            return 0;
        }
    }

    private final long mPlacementId;
    private final NativeAdEventListener mListener;
    private final Downloader mDownloader = new Downloader();
    private boolean mImpressed;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        mPlacementId = placementId;
        mListener = listener;
    }

    public void setDownloaderEnabled(boolean enabled) {
    }

    public Downloader getDownloader() {
        return mDownloader;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (InMobiSdk.isSDKInitialized()) {
                    mListener.onAdLoadSucceeded(InMobiNative.this);
                } else {
                    mListener.onAdLoadFailed(InMobiNative.this,
                            new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.SDK_NOT_INITIALIZED));
                }
            }
        });
    }

    public String getAdTitle() {
        return "Ad " + mPlacementId;
    }

    public String getAdDescription() {
        return "Native ad of placement " + mPlacementId;
    }

    public String getAdIconUrl() {
        return "inmobi://" + mPlacementId + "/icon.png";
    }

    /**
     * Always a fixed object with isVideo false, whereas the InMobi SDK returns the custom content
     * that came with the ad.
     */
    public JSONObject getCustomAdContent() {
        try {
            return new JSONObject().put("isVideo", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ignores convertView and parent and builds a new view on every call, unlike the InMobi SDK,
     * which can reuse convertView; mImpressed still lets the impression be reported only once per
     * ad.
     */
    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        TextView view = new TextView(context);
        view.setText(getAdTitle());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x00, 0x69, 0x5C));
        view.setMinHeight(width * 9 / 16);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!mImpressed) {
                    mImpressed = true;
                    mListener.onAdImpressed(InMobiNative.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public void reportAdClickAndOpenLandingPage() {
        mListener.onAdClicked(this);
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Empty here, whereas the InMobi SDK frees the ad's resources on destroy.
     */
    public void destroy() {
    }
}
