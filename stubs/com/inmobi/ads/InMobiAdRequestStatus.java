// Stand-in for the InMobi ad SDK's load error: the stand-in ads fail only before the SDK has an
// account id.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    /**
     * There is only one code here, whereas the InMobi SDK has many more.
     */
    public enum StatusCode { SDK_NOT_INITIALIZED }

    private final StatusCode statusCode;

    InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return "ad request failed: " + statusCode;
    }
}
