// Stand-in for the Baidu feeds SDK's request settings.
package com.baidu.mobad.feeds;

public class RequestParameters {
    public static class Builder {
        /** The stand-in downloads no app, so the policy changes nothing. */
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
