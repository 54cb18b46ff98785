/*
 * Builds numbered, localized entries for the languages a country offers and finds which entry
 * matches the app's current language. Ids start at 1 and follow the order of country.locales.
 * LanguageList and getCurrentLanguageID therefore agree only while that order stays the same
 * between the two calls.
 */
package com.alnoro.jallator.workflow.pages.home;

import com.alnoro.jallator.FPLocaleManager;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.LocaleManager;
import com.zalrolix.photoart.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageEntry {
    public int id;
    public String displayName;
    /**
     * Holds the list from the latest LanguageList call; each call replaces it with a new list.
     */
    public static ArrayList entries = null;

    public static List<LanguageEntry> LanguageList(LocaleManager.Country country) {
        int index;
        ArrayList list = null;
        entries = new ArrayList();
        int campgroundId = 0;
        // The locale at position 0 gets id 1, the one at position 1 gets id 2, and so on. An empty
        // locales list gives an empty result.
        while (campgroundId < country.locales.size()) {
            index = campgroundId + 1;
            list = entries;
            LanguageEntry entry = new LanguageEntry();
            entry.id = index;
            entry.displayName = getDisplayName(((Locale) country.locales.get(campgroundId)).getLanguage());
            list.add(entry);
            campgroundId = index;
        }
        return entries;
    }

    /**
     * Compares the current language to each locale's language code, ignoring case, and returns the
     * 1-based position of the first match. When nothing matches it returns 1, the id of the first
     * entry.
     */
    public static int getCurrentLanguageID(LocaleManager.Country country) {
        int i;
        String l = FPLocaleManager.sharedManager().getCurrentLanguage();
        for (i = 0; i < country.locales.size(); i++) {
            if (l.equalsIgnoreCase(((Locale) country.locales.get(i)).getLanguage())) {
                return i + 1;
            }
        }
        return 1;
    }

    /**
     * Maps a language code to a localized label. "us" and any code not listed both return the
     * English label.
     */
    public static String getDisplayName(String l) {
        switch (l) {
            case "be":
                return Localize.getString(R.string.TXT_COUNTRY_BE);
            case "es":
                return Localize.getString(R.string.TXT_LANGUAGE_ES);
            case "fr":
                return Localize.getString(R.string.TXT_LANGUAGE_FR);
            case "gb":
                return Localize.getString(R.string.TXT_COUNTRY_UK);
            case "nl":
                return Localize.getString(R.string.TXT_LANGUAGE_NL);
            case "us":
                return Localize.getString(R.string.TXT_LANGUAGE_EN);
            default:
                return Localize.getString(R.string.TXT_LANGUAGE_EN);
        }
    }
}
