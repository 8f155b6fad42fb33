// Stand-in for one ad of the Baidu feeds SDK: its text and image addresses come from the ad code,
// and recording the impression logs it.
package com.baidu.mobad.feeds;

import android.util.Log;
import android.view.View;

public class NativeResponse {
    private final String mAdPlaceId;

    NativeResponse(String adPlaceId) {
        mAdPlaceId = adPlaceId;
    }

    public String getTitle() {
        return "Ad " + mAdPlaceId;
    }

    public String getDesc() {
        return "Native ad of code " + mAdPlaceId;
    }

    public String getIconSrc() {
        return "baidu://" + mAdPlaceId + "/icon.png";
    }

    public String getImageUrl() {
        return "baidu://" + mAdPlaceId + "/image.png";
    }

    /**
     * Only logs here, whereas the Baidu SDK reports the impression to its ad service.
     */
    public void recordImpression(View view) {
        Log.i("NativeResponse", "impression " + mAdPlaceId);
    }
}
