package com.zalrolix.common;

import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.zalrolix.photoart.R;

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

    /**
     * Loads the design font into cachedFont unless one is cached: the app's bold font resource, as
     * CommonFontManager.preloadFont loads it, or the bold system font when the resource can't be read.
     */
    public void loadFonts() {
        if (cachedFont != null) {
            return;
        }
        try {
            cachedFont = ResourcesCompat.getFont(AppInfo.getApplication(), R.font.trade_gothic_lt_pro_bold);
        } catch (Resources.NotFoundException e) {
            cachedFont = null;
        }
        if (cachedFont == null) {
            cachedFont = Typeface.DEFAULT_BOLD;
        }
    }
}
