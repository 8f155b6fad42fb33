/*
 * Adapts the InMobi SDK to the BaseADAgent contract. It turns ADManager requests to load and open
 * interstitials, rewarded videos and banners into InMobi calls, and feeds SDK callbacks back into
 * each ADParam's status and into ADManager.onADTJ. init sets mActivity, which every ad constructor
 * uses, and loadAdSource hands the app id to InMobiSdk.init. The interstitial and the video each
 * share one InMobiInterstitial built from the first ad code seen, so their callbacks find the
 * right param through stored fields or by matching openedVideoId. Banners are kept one per param
 * id and shown in a full-screen overlay layout created on the first open.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.ADAgents.IMobi.IMbPermissionUtil;
import com.norneVio.BaseADAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InMobiAgent extends BaseADAgent {
    public static final String AGENTNAME = "inmobi";

    private static final String TAG = "InMobiAgent";
    private String appid;
    private RelativeLayout mBannerAdContainer = null;
    /**
     * Keyed by ADParam id; a second loadBanner with the same id replaces the stored banner, and
     * openBanner and closeBanner look banners up only here.
     */
    private HashMap<Integer, InMobiBanner> mBannerAdMap = new HashMap<Integer, InMobiBanner>();
    /**
     * Holds the latest interstitial load request; the load callbacks report against whatever param
     * is stored here when they fire, not the one captured when the ad was built.
     */
    ADParam loadPlaqueParam;
    /**
     * Set by openIntersitial; the display, click and dismiss callbacks act on it and skip
     * reporting while it is still null.
     */
    ADParam openPlaqueParam;
    /**
     * Every pending video request; the one shared video ad serves all of them, and entries leave
     * only when the opened id is dismissed or fails to display.
     */
    List<ADParam> videoAdParamList = new ArrayList<>();
    /**
     * Id passed to the last openVideo; video callbacks affect only list entries whose id equals
     * it.
     */
    int openedVideoId = 0;
    boolean isVideoDisplayFail = false;
    boolean isVideoDisplayed = false;
    /**
     * Gates loadIntersitial: false after a successful load so a ready ad is not reloaded, true
     * again after a load or display failure.
     */
    boolean canload = true;
    InMobiInterstitial mInterstitialAd, mVideoAd;
    @Override
    public boolean init(Activity act) {
        super.init(act);

        mActivity = act;

        // Permissions are requested before onInitFinish reports the agent as ready.
        IMbPermissionUtil.checkAndRequestPermissions(mActivity);

        onInitFinish();

        return true;
    }

    @Override
    public void loadAdSource(ADSourceParam param) {
        appid = param.getAppId() ;
        Log.d(TAG, "appId=" + appid );

        // The SDK is initialised with the app id from the ad source; ads created before this call
        // have no initialised SDK behind them.
        InMobiSdk.init(mActivity, appid);

        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);

    }

    @Override
    public void loadSplash(ADParam param) {

    }
    @Override
    public void openSplash(ADParam param) {

    }
    @Override
    public void closeIntersitial(ADParam param) {
    }

    @Override
    public void loadIntersitial(final ADParam param) {
        loadPlaqueParam = param;
        // The code must be numeric; Long.valueOf throws NumberFormatException otherwise.
        final Long adCode = Long.valueOf(param.getCode());
        // Built once, so later calls with a different code reuse the ad and listener made for the
        // first code.
        if (mInterstitialAd == null) {
            mInterstitialAd = new InMobiInterstitial(mActivity, adCode, new InterstitialAdEventListener() {
                @Override
                public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                    super.onAdLoadSucceeded(inMobiInterstitial);
                    Log.d(TAG, "plaque load success,paramId=" + param.getId());
                    loadPlaqueParam.setStatusLoadSuccess();
                    // Blocks further load calls until a failure or a dismissal; dismissal reloads
                    // directly, so canload stays false after it.
                    canload = false;
                    ADManager.getInstance().onADTJ(loadPlaqueParam, 0, 1);
                }

                @Override
                public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                    Log.e(TAG, "plaque load fail");
                    loadPlaqueParam.setStatusLoadFail();
                    canload = true;
                    ADManager.getInstance().onADTJ(loadPlaqueParam, 0, 0);
                }

                @Override
                public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
                    super.onAdReceived(inMobiInterstitial);
                    Log.d(TAG, "plaque onAdReceived");
                }

                @Override
                public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                    super.onAdClicked(inMobiInterstitial, map);
                    Log.d(TAG, "plaque clicked");
                    // No open request has been made yet if this is null, so the click is not
                    // counted.
                    if(openPlaqueParam != null) {
                        openPlaqueParam.onClicked();
                        ADManager.getInstance().onADTJ(openPlaqueParam, 2, 1);
                    }
                }

                @Override
                public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                    super.onAdWillDisplay(inMobiInterstitial);

                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDisplayed(inMobiInterstitial);
                    Log.d(TAG, "plaque displayed");
                    if(openPlaqueParam != null) {
                        openPlaqueParam.openSuccess();
                        ADManager.getInstance().onADTJ(openPlaqueParam, 1, 1);
                    }
                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDisplayFailed(inMobiInterstitial);
                    Log.e(TAG, "plaque display fail");
                    if(openPlaqueParam != null) {
                        openPlaqueParam.openFail();
                    }
                    canload = true;
                }

                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDismissed(inMobiInterstitial);
                    Log.d(TAG, "plaque dismissed");
                    if(openPlaqueParam != null) {
                        openPlaqueParam.setStatusClosed();
                    }
                    // The only reload after a normal show, because canload is still false and
                    // loadIntersitial will not call load again.
                    mInterstitialAd.load();
                }

                @Override
                public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                    super.onUserLeftApplication(inMobiInterstitial);
                }

                @Override
                public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                    super.onRewardsUnlocked(inMobiInterstitial, map);
                }
            });
        }
        // Example: after a success canload is false, so a repeated loadIntersitial only updates
        // loadPlaqueParam and the ready ad is kept.
        if(canload)
            mInterstitialAd.load();
    }

    @Override
    public void openIntersitial(ADParam param){
        openPlaqueParam = param;
        Log.d(TAG, "open plaque");
        if(mInterstitialAd != null) {
            // Whether showing works is reported back through onAdDisplayed or onAdDisplayFailed,
            // which act on openPlaqueParam.
            mInterstitialAd.show();
        } else {
            // Reached only when no interstitial has ever been loaded.
            param.openFail();
        }
    }

    @Override
    public void loadVideo(final ADParam param) {
        // Added before any load, so even a request that triggers no new load is marked loaded by
        // the next success callback.
        videoAdParamList.add(param);
        Long adCode = Long.parseLong(param.getCode());
        // The first code creates the shared video ad. Later calls request a new ad while a video
        // is on screen and no display has failed, or while no ad is ready, as after a failed load.
        if(mVideoAd == null) {
            mVideoAd = new InMobiInterstitial(mActivity, adCode, videoListener);
            mVideoAd.load();
        } else if((!isVideoDisplayFail && isVideoDisplayed) || !mVideoAd.isReady()) {
            mVideoAd.load();
        }
    }

    @Override
    public void openVideo(ADParam param) {
        openedVideoId = param.getId();
        // Shows only when the SDK reports a ready ad; otherwise nothing is shown and no status
        // changes.
        if (mVideoAd != null && mVideoAd.isReady()) {
            mVideoAd.show();
        }
    }

    @Override
    public void closeVideo(ADParam param) {

    }

    InMobiInterstitial.InterstitialAdListener2 videoListener = new InMobiInterstitial.InterstitialAdListener2() {
        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
            Log.d(TAG, "onAdLoadSuccessful");
            // One shared ad backs every queued request, so all of them are marked loaded at once.
            if(inMobiInterstitial.isReady()) {
                for(ADParam param : videoAdParamList) {
                    param.setStatusLoadSuccess();
                }
            } else {
                Log.d(TAG, "onAdLoadSuccessful inMobiInterstitial not ready");
            }
            // Statistics are reported once, against the most recently queued param, whichever
            // request caused the load.
            if(videoAdParamList.size() > 0)
                ADManager.getInstance().onADTJ(videoAdParamList.get(videoAdParamList.size() - 1), 0, 1);
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            Log.d(TAG, "Unable to load interstitial ad (error message: " + inMobiAdRequestStatus.getMessage());
            // Status of the queued params is left unchanged on failure; loadVideo's isReady check
            // lets the next request retry.
            if(videoAdParamList.size() > 0)
                ADManager.getInstance().onADTJ(videoAdParamList.get(videoAdParamList.size() - 1), 0, 0);
        }

        @Override
        public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
            Log.d(TAG, "onAdReceived");
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
            Log.d(TAG, "onAdWillDisplay " + inMobiInterstitial);
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
            Log.d(TAG, "onAdDisplayed " + inMobiInterstitial);
            // Read by loadVideo so that a request made while a video is on screen preloads the
            // next one.
            isVideoDisplayed = true;
            // Only the request whose id matches openedVideoId becomes opened; duplicates with that
            // id all match.
            for(ADParam param : videoAdParamList) {
                if(param.getId() == openedVideoId) {
                    param.setStatusOpened();
                }
            }
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            Log.d(TAG, "onAdDisplayFailed FAILED");
            Iterator<ADParam> it = videoAdParamList.iterator();
            // Set here and not cleared anywhere in this class, so once true, loadVideo reloads
            // only while isReady is false.
            isVideoDisplayFail = true;
            while(it.hasNext()) {
                ADParam param = it.next();
                if(param.getId() == openedVideoId) {
                    // The failed request is reported and removed, so the remaining queued params
                    // stay pending for the reload below.
                    param.openFail();
                    it.remove();
                }
            }
            // No dismissal follows a failed show, so the reload happens here.
            mVideoAd.load();
        }

        @Override
        public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            Log.d(TAG, "onAdInteraction " + inMobiInterstitial);
        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            // Cleared before the reload so loadVideo does not treat the ended video as still
            // showing.
            isVideoDisplayed = false;
            Log.d(TAG, "onAdDismissed " + inMobiInterstitial);
            Iterator<ADParam> it = videoAdParamList.iterator();
            while(it.hasNext()) {
                ADParam param = it.next();
                if(param.getId() == openedVideoId) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // scanning the list.
                    it.remove();
                }
            }
            // Fetches the next ad for the requests still queued; a shown ad cannot be shown again.
            mVideoAd.load();
        }

        @Override
        public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            Log.d(TAG, "onAdRewardActionCompleted " + map.size());
            // The completed reward counts as the successful open; onAdDisplayed only sets the
            // opened status.
            for (ADParam param : videoAdParamList) {
                if(param.getId() == openedVideoId) {
                    ADManager.getInstance().onADTJ(param, 1, 1);
                    param.openSuccess();
                }
            }
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            Log.d(TAG, "onUserWillLeaveApplication " + inMobiInterstitial);
            // Leaving the app is reported with the same code the click callbacks use.
            for (ADParam param : videoAdParamList) {
                if(param.getId() == openedVideoId) {
                    ADManager.getInstance().onADTJ(param, 2, 1);
                }
            }
        }
    };

    @Override
    public void loadOfferWall(ADParam param) {

    }
    @Override
    public void openOfferWall(ADParam param) {

    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);

    }

    @Override
    public void loadBanner(final ADParam param) {
        // Each banner gets its own InMobiBanner, unlike the shared interstitial and video ads.
        Long adCode = Long.parseLong(param.getCode());
        final InMobiBanner banner = new InMobiBanner(mActivity, adCode);
        banner.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        float density = metrics.density;
        // Converts 320x50 dp to pixels; at density 2.0 that is 640x100, at 1.5 it is 480x75.
        int bannerWidth=Math.round(320 * density);
        int bannerHeight=Math.round(50 * density);

// Create layout params required for the banner
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
        // Both rules place the banner centered at the bottom of the full-screen container that
        // openBanner creates.
        bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        banner.setLayoutParams(bannerLayoutParams);
        banner.setListener(new InMobiBanner.BannerAdListener() {
            @Override
            public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
                Log.d(TAG, "onAdLoadSucceeded");
                ADManager.getInstance().onADTJ(param, 0, 1);
                param.setStatusLoadSuccess();
            }

            @Override
            public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                Log.d(TAG, "onAdLoadFailed:  code:" + inMobiAdRequestStatus.getStatusCode());
                param.setStatusLoadFail();
                ADManager.getInstance().onADTJ(param, 0, 0);
            }

            @Override
            public void onAdDisplayed(InMobiBanner inMobiBanner) {
                Log.d(TAG, "onAdDisplayed");
                ADManager.getInstance().onADTJ(param, 1, 1);
            }

            @Override
            public void onAdDismissed(InMobiBanner inMobiBanner) {
                Log.d(TAG, "onAdDismissed");
            }

            @Override
            public void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                Log.d(TAG, "onAdInteraction");
            }

            @Override
            public void onUserLeftApplication(InMobiBanner inMobiBanner) {
                Log.d(TAG, "onUserLeftApplication");
                ADManager.getInstance().onADTJ(param, 2, 1);
            }

            @Override
            public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                Log.d(TAG, "onAdRewardActionCompleted");

            }
        });
        // Loading starts before the map entry is stored; openBanner finds the banner by id whether
        // or not loading has finished.
        banner.load();
        mBannerAdMap.put(param.getId(), banner);
    }
    @Override
    public void openBanner(ADParam param) {
        // The container is created once and added over the activity content, filling it, so
        // banners can sit at its bottom edge.
        if (mBannerAdContainer == null) {
            mBannerAdContainer = new RelativeLayout(mActivity);

            mActivity.addContentView(mBannerAdContainer, new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        InMobiBanner banner = mBannerAdMap.get(param.getId());
        if(banner != null && mBannerAdContainer != null) {
            // A banner is attached only while the param is opening; for any other status nothing
            // happens and neither success nor failure is reported.
            if(param.getStatus() == ADParam.ADItemStaus_Opening) {
                // An Android view may have only one parent, so the banner is detached first, or
                // addView would throw IllegalStateException.
                if(banner.getParent() != null) {
                    ((ViewGroup)banner.getParent()).removeView(banner);
                }
                mBannerAdContainer.addView(banner);
                param.setStatusOpened();
                param.openSuccess();
            }
        } else {
            // Reached when no banner was loaded for this id.
            param.openFail();
        }
    }
    @Override
    public void closeBanner(ADParam param) {
        // A banner that was never loaded leaves the param's status unchanged.
        InMobiBanner banner = mBannerAdMap.get(param.getId());
        if(banner != null) {
            if(banner.getParent() != null) {
                ((ViewGroup)banner.getParent()).removeView(banner);
            }
            // The banner stays in the map, so a later openBanner for the same id can attach it
            // again without reloading.
            param.setStatusClosed();
        }
    }

    @Override
    public String getAgentName() {
        return AGENTNAME;
    }

}
