// Stand-in for the Picasso image loader, with the short method names that the app calls:
// a(Context) gives the loader, a(String) the request, a(ImageView) hands the address to the view.
package com.squareup.picasso;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public class Picasso {
    private String url;

    public static Picasso a(Context context) {
        return new Picasso();
    }

    public Picasso a(String url) {
        this.url = url;
        return this;
    }

    public void a(ImageView view) {
        view.setImageURI(Uri.parse(url));
    }
}
