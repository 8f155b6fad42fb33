/*
 * Holds one agent's app id, taken from its "appId" setting, or "" when that setting is absent.
 */
package com.norneVio;

/**
 * What one agent needs to start its SDK: the app id from the ad settings.
 */
public class ADSourceParam {
    private final String appId;

    public ADSourceParam(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
