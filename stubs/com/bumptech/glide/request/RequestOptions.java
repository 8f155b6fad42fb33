// Stand-in for Glide's request options: only the scaling that the app asks for.
package com.bumptech.glide.request;

public class RequestOptions {
    private boolean centerInside;

    public RequestOptions centerInside() {
        centerInside = true;
        return this;
    }

    public boolean isCenterInside() {
        return centerInside;
    }
}
