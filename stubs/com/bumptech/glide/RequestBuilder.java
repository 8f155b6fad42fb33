// Stand-in for Glide's image request: into hands the address to the view, with the requested
// scaling.
package com.bumptech.glide;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

public class RequestBuilder {
    private String url;
    private RequestOptions options = new RequestOptions();

    public RequestBuilder load(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * Unlike Glide, which fetches and decodes the image in the background, this hands the bare
     * address to setImageURI.
     */
    public void into(ImageView view) {
        if (options.isCenterInside()) {
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        view.setImageURI(Uri.parse(url));
    }
}
