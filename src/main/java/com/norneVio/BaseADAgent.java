/*
 * Subclasses implement load, open and close for each ad type; each call carries the ADParam that
 * ADManager made for the position, and through it the agent reports status and results.
 */
package com.norneVio;

import android.app.Activity;

/**
 * One ad source. ADManager creates it from the ad settings and calls init; the agent reports
 * onInitFinish, after which ADManager hands it its ADSourceParam and loads its positions.
 */
public abstract class BaseADAgent {
    protected Activity mActivity;

    /**
     * The base class never calls onInitFinish itself, so a subclass must, or none of its positions
     * will load; ADManager ignores the returned value.
     */
    public boolean init(Activity activity) {
        mActivity = activity;
        return true;
    }

    protected void onInitFinish() {
        ADManager.getInstance().onAgentInitFinish(this);
    }

    public void onResume(Activity activity) {
    }

    public abstract String getAgentName();

    public abstract void loadAdSource(ADSourceParam param);

    public abstract void loadSplash(ADParam param);

    public abstract void openSplash(ADParam param);

    public abstract void loadIntersitial(ADParam param);

    public abstract void openIntersitial(ADParam param);

    public abstract void closeIntersitial(ADParam param);

    public abstract void loadVideo(ADParam param);

    public abstract void openVideo(ADParam param);

    public abstract void closeVideo(ADParam param);

    /**
     * ADManager's type switches have no offer-wall case, and splash has no close method.
     */
    public abstract void loadOfferWall(ADParam param);

    public abstract void openOfferWall(ADParam param);

    public abstract void loadBanner(ADParam param);

    public abstract void openBanner(ADParam param);

    public abstract void closeBanner(ADParam param);
}
