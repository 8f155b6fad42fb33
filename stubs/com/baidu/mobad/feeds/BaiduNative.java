// Stand-in for the Baidu feeds SDK's native-ad loader (an ad service, not rebuilt): a request
// answers on the main thread with one ad whose text comes from the ad code, or fails when the
// code is empty.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BaiduNative {
    public interface BaiduNativeNetworkListener {
        void onNativeFail(NativeErrorCode code);

        void onNativeLoad(List<NativeResponse> responses);
    }

    private final String mAdPlaceId;
    private final BaiduNativeNetworkListener mListener;

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        mAdPlaceId = adPlaceId;
        mListener = listener;
    }

    /**
     * The RequestParameters are ignored in this stub; the Baidu SDK sends them with a network
     * request for ads.
     */
    public void makeRequest(RequestParameters parameters) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAdPlaceId == null || mAdPlaceId.isEmpty()) {
                    mListener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
                } else {
                    mListener.onNativeLoad(Collections.singletonList(new NativeResponse(mAdPlaceId)));
                }
            }
        });
    }
}
