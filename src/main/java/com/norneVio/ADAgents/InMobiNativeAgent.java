/*
 * Runs InMobi native ads for two formats: an interstitial shown in a dialog, and a splash that is
 * passed to InMobiSplashActivity. Banner, video and offer wall calls do nothing. loadAdSource
 * starts the SDK and stores the app id, so it must run before openSplash. loadIntersitial builds
 * one dialog and one shared listener the first time it runs, then requests an ad. On success the
 * listener inflates a card and stores it in plaqueMap under the param id. openIntersitial takes
 * that card out of the map and shows it, so it needs a completed load first.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.norneVio.InMobi.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class InMobiNativeAgent extends BaseADAgent {
	String TAG = "InMobiNativeAgent";
	private final String agentName = "inmobinative";
	private String appId;

	@Override
	public String getAgentName() {
		return agentName;
	}

	@Override
	public boolean init(Activity activity) {
		// The SDK is not touched here; init reports finished at once, and the SDK starts later in
		// loadAdSource when the app id is known.
		super.init(activity);
		onInitFinish();
		return true;
	}
	@Override
	public void loadAdSource(ADSourceParam param) {
		Log.d(TAG, "loadAdSource");
		// appId is kept for openSplash, which passes it to the splash activity; until this runs it
		// is null.
		appId = param.getAppId();
		InMobiSdk.init(mActivity,appId);

		InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
	}

	@Override
	public void loadBanner(ADParam adParams) {
	}

	@Override
	public void openBanner(final ADParam adParams) {
	}

	@Override
	public void closeBanner(ADParam adParams) {
	}
	/**
	 * The dialog and its frame are created once and reused by every load; plaqueMap holds finished
	 * cards by param id until they are opened.
	 */
	Dialog plaqueDialog;
	ADParam plaqueLoadParam;
	HashMap<Integer,View> plaqueMap = new HashMap<Integer, View>();
	private InMobiNative plaqueNativeAd;
	private NativeAdEventListener plaqueListener;
	boolean canload = true;
	private FrameLayout dialogFrameLayout;

	@Override
	public void loadIntersitial(final ADParam adParams) {
		// This field is overwritten on every call, and the shared listener reads it when a
		// callback fires, so a result is recorded against the param of the latest load.
		plaqueLoadParam = adParams;

		if(plaqueDialog == null){
			plaqueDialog = new Dialog(mActivity);
			// Not cancelable, so the back key does not dismiss it; only the card's close button or
			// closeIntersitial hides it.
			plaqueDialog.setCancelable(false);

			Window window =plaqueDialog.getWindow();
			window.setBackgroundDrawable(null);
			WindowManager.LayoutParams params = window.getAttributes();
			if (params != null) {
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				params.gravity = Gravity.CENTER;
			}
			window.setAttributes(params);

			dialogFrameLayout = new FrameLayout(mActivity);
			window.setContentView(dialogFrameLayout);
		}

		// One listener is built on the first call and passed to every InMobiNative created below,
		// so its callbacks serve all later loads.
		if(plaqueListener == null){
			plaqueListener = new NativeAdEventListener() {
				@Override
				public void onAdLoadSucceeded(final InMobiNative imn) {
					super.onAdLoadSucceeded(imn);
					canload = false;
					Log.d(TAG, "plaque load success,paramId=" + plaqueLoadParam.getId());
					plaqueLoadParam.setStatusLoadSuccess();
					ADManager.getInstance().onADTJ(plaqueLoadParam, 0, 1);

					// The frame is given as parent only so the XML layout params are read; with
					// attachToRoot false the card is not added until openIntersitial.
					View view = mActivity.getLayoutInflater().inflate(R.layout.imb_photos_item_view,dialogFrameLayout,false);
					//点击事件
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.d(TAG, "plaque dialog clicked");
							imn.reportAdClickAndOpenLandingPage();
						}
					});

					// A second success under the same id replaces the earlier card in the map.
					plaqueMap.put(plaqueLoadParam.getId(),view);
					ImageView img_close = view.findViewById(R.id.img_close);

					img_close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Closing is reported as an open success plus a close against the
							// opened param; hide keeps the dialog for reuse, while
							// closeIntersitial uses dismiss.
							if(openPlaqueParam != null){
								openPlaqueParam.openSuccess();
								openPlaqueParam.setStatusClosed();
								ADManager.getInstance().onADTJ(openPlaqueParam,1,1);
							}
							Log.d(TAG, "plaque close click");
							plaqueDialog.hide();
						}
					});
					ImageView img = view.findViewById(R.id.photoicon);
					// Picasso fetches the icon asynchronously, so the card may appear before the
					// image is filled in.
					Picasso.with(view.getContext())
							.load(imn.getAdIconUrl())
							.into(img);

					//标题
					TextView title = view.findViewById(R.id.caption);
					Log.d(TAG, "tittle:" + imn.getAdTitle());
					title.setText(imn.getAdTitle());
					//描述
					TextView des = view.findViewById(R.id.destextView);
					des.setText(imn.getAdDescription());
					//添加一个布局
					LinearLayout container_view = view.findViewById(R.id.container_view);
					// The view is not laid out yet, so it is measured at its layout width for the
					// primary view's width.
					view.measure(View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
					// The primary view is sized to the container width found by the measure pass
					// above, and is appended to that container.
					View primaryImage = imn.getPrimaryViewOfWidth(mActivity,container_view, container_view, container_view.getMeasuredWidth());
					container_view.addView(primaryImage);
				}

				@Override
				public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
					super.onAdLoadFailed(inMobiNative, inMobiAdRequestStatus);
					// On failure no card is stored, so a later openIntersitial for this id finds
					// nothing and shows no dialog.
					canload = true;
					plaqueLoadParam.setStatusLoadFail();
					ADManager.getInstance().onADTJ(plaqueLoadParam, 0, 0);
					Log.e(TAG, "Failed to load ad. " + inMobiAdRequestStatus.getMessage());
				}

				@Override
				public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
					super.onAdFullScreenDisplayed(inMobiNative);
					Log.e(TAG, "plaque displayed, paramId=" + adParams.getId());
					// Display and dismissal callbacks report against openPlaqueParam, the param of
					// the latest open, and are skipped when nothing has been opened.
					if(openPlaqueParam != null)
						openPlaqueParam.openSuccess();
				}

				@Override
				public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {
					super.onAdFullScreenWillDisplay(inMobiNative);
					Log.e(TAG, "plaque Will Display, paramId=" + adParams.getId() + " tittle:" + inMobiNative.getAdTitle());
				}

				@Override
				public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
					super.onAdFullScreenDismissed(inMobiNative);
					Log.e(TAG, "onAdFullScreenDismissed ");
					if(null != openPlaqueParam){
						openPlaqueParam.openSuccess();
						openPlaqueParam.setStatusClosed();
					}
				}

				@Override
				public void onUserWillLeaveApplication(InMobiNative inMobiNative) {
					super.onUserWillLeaveApplication(inMobiNative);
					Log.e(TAG, "onUserWillLeaveApplication");
				}

				@Override
				public void onAdImpressed(InMobiNative inMobiNative) {
					super.onAdImpressed(inMobiNative);
					Log.e(TAG, "onAdImpressed");
				}

				@Override
				public void onAdClicked(InMobiNative inMobiNative) {
					super.onAdClicked(inMobiNative);
					Log.e(TAG, "onAdClicked");
					// A click is recorded on the opened param and sent to ADManager with the
					// arguments 2 and 1.
					if(openPlaqueParam != null){
						openPlaqueParam.onClicked();
						ADManager.getInstance().onADTJ(openPlaqueParam, 2, 1);
					}
				}

				@Override
				public void onAdStatusChanged(InMobiNative inMobiNative) {
					super.onAdStatusChanged(inMobiNative);
					Log.e(TAG, "onAdStatusChanged");
				}
			};

		}
		// The code must parse as a long, for example "1234" gives 1234L; a non-numeric code throws
		// NumberFormatException before any request. Each call replaces the previous ad object.
		plaqueNativeAd = new InMobiNative(mActivity, Long.valueOf(adParams.getCode()),plaqueListener);
		plaqueNativeAd.setDownloaderEnabled(true);
		plaqueNativeAd.load();
	}

	/**
	 * Set by openIntersitial and read by the listener callbacks.
	 */
	ADParam openPlaqueParam;



	@Override
	public void openIntersitial(ADParam adParams) {
		openPlaqueParam = adParams;
		// The frame holds only one card at a time, so the previous one is cleared first.
		dialogFrameLayout.removeAllViews();

		View view = plaqueMap.remove(adParams.getId());
		// The view is taken out of the map, as each param opens once. When no view is stored for
		// this id, the dialog is not shown and no open event is reported.
		if(view != null){
			dialogFrameLayout.addView(view);
			plaqueDialog.show();
		}
		Log.d(TAG, "open plaque,paramId=" + adParams.getId());
	}

	@Override
	public void closeIntersitial(ADParam adParams) {
		// dismiss only closes the window; the field still holds the dialog, so the next load
		// reuses it.
		plaqueDialog.dismiss();
		adParams.setStatusClosed();
	}

	@Override
	public void loadVideo(ADParam adParams) {
	}

	@Override
	public void openVideo(ADParam adParams) {
	}

	@Override
	public void closeVideo(ADParam adParams) {
	}

	@Override
	public void loadOfferWall(ADParam adParams) {
	}

	@Override
	public void openOfferWall(ADParam adParams) {
	}

	@Override
	public void loadSplash(ADParam adParams) {
		// No request is made here; the splash ad is requested by the splash activity, so this step
		// succeeds at once.
		adParams.setStatusLoadSuccess();
	}

	@Override
	public void openSplash(ADParam adParams) {
		// The param goes in as a Serializable extra, which the activity reads back with
		// getSerializableExtra; if appId is still null, the activity leaves at once.
		Intent mIntent = new Intent(mActivity, InMobiSplashActivity.class);
		mIntent.putExtra("code",adParams.getCode());
		mIntent.putExtra("appid",appId);
		mIntent.putExtra("adparam",adParams);
		mActivity.startActivity(mIntent);
	}
}
