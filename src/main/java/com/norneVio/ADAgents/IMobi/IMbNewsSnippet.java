/*
 * Holds one native ad's text, image URL and video flag; the weak reference leaves the InMobiNative
 * collectable.
 */
package com.norneVio.ADAgents.IMobi;

import com.inmobi.ads.InMobiNative;

import java.lang.ref.WeakReference;

/**
 * The content of one native ad, as the splash reads it.
 */
public class IMbNewsSnippet {
    public String title;
    public String imageUrl;
    public String description;
    public boolean isVideo;
    public WeakReference<InMobiNative> inMobiNative;
}
