/*
 * Shows a full-screen InMobi native ad as a splash, with a countdown view that leads into the main
 * activity. onCreate reads the app id, ad code and param from the intent, starts a load, and
 * starts the countdown one second later through the handler. The countdown finishing, a tap on the
 * countdown, and a load failure can each end the splash; the isIn flag lets only the first of them
 * call SplashManager and finish. The listener reports load, impression, click and close to the
 * param and ADManager. Pause, resume and destroy are forwarded to the ad, and back and home keys
 * are swallowed.
 */
package com.norneVio.ADAgents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.norneVio.ADAgents.IMobi.IMbCountDownView;
import com.norneVio.ADAgents.IMobi.IMbNewsSnippet;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.InMobi.R;
import com.norneVio.SplashManager;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class InMobiSplashActivity extends Activity {
    private static final String TAG = "InMobiSplashActivity";
    private String appId = "";
    private String splashADId = "";
    /**
     * Read from the intent in onCreate; each use checks for null, since the extra may be absent.
     */
    ADParam mADParam = null;
    /**
     * Set by whichever exit path runs first, so the main activity is entered and finish is called
     * at most once.
     */
    boolean isIn = false;
    LinearLayout fullscreenView;
    private InMobiNative nativeAd;
    IMbCountDownView count_down_view;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // bringToFront raises the countdown above siblings in its parent, which keeps it on
            // top of content added earlier.
            count_down_view.start();
            count_down_view.bringToFront();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        /*获取内容界面容器*/
        setContentView(R.layout.imb_activity_splash_fullscreen);
        fullscreenView = findViewById(R.id.fullscreen_view);
        count_down_view = findViewById(R.id.countDownView);
        // When the countdown runs out, the param is marked closed and the splash leaves, unless
        // another path has already left.
        count_down_view.setCountDownTimerListener(new IMbCountDownView.CountDownTimerListener() {
            @Override
            public void onStartCount() {
                Log.d(TAG, "Start time Count");
            }

            @Override
            public void onFinishCount() {
                Log.d(TAG, "Countdown time finish");
                if (!isIn) {
                    isIn = true;
                    if (mADParam != null) {
                        mADParam.setStatusClosed();
                    }
                    SplashManager.getInstance().onEnterMainActivity(InMobiSplashActivity.this);
                    finish();
                }
            }
        });
        clickEvent();
        //获取相关的数据
        Intent mIntent = getIntent();
        appId = mIntent.getStringExtra("appid");
        InMobiSdk.init(this, appId);
        splashADId = mIntent.getStringExtra("code");
        mADParam = (ADParam) mIntent.getSerializableExtra("adparam");
        // Without an app id or ad code no request is possible, so the splash goes straight to the
        // main activity. The return stops the ad and the delayed countdown from being set up.
        if (appId == null ||
                appId.length() == 0 ||
                splashADId == null ||
                splashADId.length() == 0) {
            SplashManager.getInstance().onEnterMainActivity(this);
            if (mADParam != null) {
                mADParam.setStatusClosed();
            }
            finish();
            return;
        }
        // The code must be numeric; for example "1234" becomes 1234L, and any other text throws
        // NumberFormatException.
        nativeAd = new InMobiNative(this, Long.valueOf(splashADId), new NativeAdEventListener() {
            @Override
            public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative) {

                JSONObject customAdContent = inMobiNative.getCustomAdContent();

                Log.i(TAG, "onAdLoadSucceeded===" + customAdContent.toString());
                IMbNewsSnippet item = new IMbNewsSnippet();
                item.title = inMobiNative.getAdTitle();
                item.imageUrl = inMobiNative.getAdIconUrl();
                item.description = inMobiNative.getAdDescription();
                try {
                    // If the custom content has no isVideo key, the exception is logged and
                    // item.isVideo keeps its default.
                    item.isVideo = customAdContent.getBoolean("isVideo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                item.inMobiNative = new WeakReference<InMobiNative>(inMobiNative);

                // Clears anything in the container so only the new primary view is shown.
                fullscreenView.removeAllViews();

                if (mADParam != null) {
                    mADParam.setStatusLoadSuccess();
                    ADManager.getInstance().onADTJ(mADParam, 0, 1);
                }

                // The primary view is sized to the container's current width, which is 0 if the
                // layout has not run yet.
                fullscreenView.addView(inMobiNative.getPrimaryViewOfWidth(InMobiSplashActivity.this, fullscreenView, fullscreenView, fullscreenView.getWidth()));
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                Log.e(TAG, "Failed to load ad. " + inMobiAdRequestStatus.getMessage());
                if (mADParam != null) {
                    mADParam.setStatusLoadFail();
                    ADManager.getInstance().onADTJ(mADParam, 0, 0);
                }

                // A failed load ends the splash at once instead of waiting for the countdown,
                // unless a tap or the countdown already did.
                if (!isIn) {
                    isIn = true;
                    SplashManager.getInstance().onEnterMainActivity(InMobiSplashActivity.this);
                    finish();
                }
            }

            @Override
            public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
                Log.i(TAG, "onAdFullScreenDismissed ");

                if (mADParam != null) {
                    mADParam.setStatusClosed();
                }
            }

            @Override
            public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
                Log.i(TAG, "onAdFullScreenDisplayed ");
            }

            @Override
            public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {

            }

            @Override
            public void onUserWillLeaveApplication(InMobiNative inMobiNative) {
                Log.e(TAG, "onUserWillLeaveApplication ");
            }

            @Override
            public void onAdImpressed(@NonNull InMobiNative inMobiNative) {
                Log.i(TAG, "onAdImpressed ");
                // The impression, not the load, is what counts as the splash being opened.
                if (mADParam != null) {
                    mADParam.openSuccess();
                    ADManager.getInstance().onADTJ(mADParam, 1, 1);
                }
            }

            @Override
            public void onAdClicked(@NonNull InMobiNative inMobiNative) {
                Log.w(TAG, "onAdClicked ");
                // A click only records the event; the splash stays open until the countdown ends
                // or the user taps it.
                if (mADParam != null) {
                    mADParam.onClicked();
                    ADManager.getInstance().onADTJ(mADParam, 2, 1);
                }
            }

            @Override
            public void onAdStatusChanged(@NonNull InMobiNative inMobiNative) {
                if (inMobiNative.getDownloader().getDownloadStatus() == 0) {
                    Log.i(TAG, "onAdStatusChanged " + inMobiNative.getDownloader().getDownloadProgress());
                }
                if(inMobiNative.getDownloader().getDownloadStatus() == 1){
                    Log.i(TAG, "onAdStatusChanged OPEN");
                }
            }
        });
        nativeAd.setDownloaderEnabled(true);
        nativeAd.load();
        // The countdown starts after a fixed one-second delay, whether or not the ad has loaded.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    public void clickEvent() {
        count_down_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on the countdown skips the rest of the wait, with the same close steps as
                // when the countdown ends.
                if (!isIn) {
                    isIn = true;
                    if (mADParam != null) {
                        mADParam.setStatusClosed();
                    }
                    SplashManager.getInstance().onEnterMainActivity(InMobiSplashActivity.this);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nativeAd != null) {
            nativeAd.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
            // Nulling the field makes any later pause or resume skip the destroyed ad.
            nativeAd = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so the back key cannot leave the splash; any other
        // key gets the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
