package com.zalrolix.common;

import android.graphics.Typeface;

/** The font of the text the user is designing with, kept while the upsell design screens run. */
public class MDFontCacheManager {

    private static MDFontCacheManager instance;

    /** The last font loaded; dropped when a new upsell starts. */
    public Typeface cachedFont;

    public static synchronized MDFontCacheManager getInstance() {
        if (instance == null) {
            instance = new MDFontCacheManager();
        }
        return instance;
    }
}
