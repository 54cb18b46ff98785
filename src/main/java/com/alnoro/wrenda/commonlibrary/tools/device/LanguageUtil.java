package com.alnoro.wrenda.commonlibrary.tools.device;

import com.alnoro.wrenda.commonlibrary.data.Localize;

import java.util.Locale;

public final class LanguageUtil {
    private LanguageUtil() {
    }

    /** English as written in the UK and Ireland. */
    public static boolean isUkEnglish() {
        Locale l = Localize.getCurrentLocale();
        return "en".equals(l.getLanguage()) && ("GB".equals(l.getCountry()) || "IE".equals(l.getCountry()));
    }
}
