// Stand-in for the Baidu feeds SDK's load error.
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
