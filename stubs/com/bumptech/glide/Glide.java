// Stand-in for the Glide image loader: the request hands the image's address to the view.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    /**
     * Returns a new builder on each call, whereas Glide returns its RequestManager here.
     */
    public static RequestBuilder with(Context context) {
        return new RequestBuilder();
    }
}
