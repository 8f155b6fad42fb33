package org.cocos2dx.hellocpp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dn.tgxm.cyxxx";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "self_pay_4W_ad";
    public static final int VERSION_CODE = 1000;
    public static final String VERSION_NAME = "1.0.0";
}
