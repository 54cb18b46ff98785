/*
 * Builds the rows of the country picker and maps between a country's short code and its place in
 * the list. CountryList numbers countries in the locale manager's order, starting at 1.
 * getCurrentCountryID gives the current country a number by the same scheme, so its result can be
 * matched against countryId. getDisplayName turns a short code into a localized name.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.text.TextUtils;

import com.alnoro.jallator.FPLocaleManager;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.LocaleManager;
import com.zalrolix.photoart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A country shown in the country list.
 */
public class CountryEntry {
    /**
     * Entries built by the last CountryList call.
     */
    public static ArrayList entries ;
    /**
     * Holds the 1-based list position as text, for example "3" for the third country.
     */
    public String countryId ;
    public String displayName ;
    /**
     * Rebuilds the static entries list on every call, replacing the one from the previous call.
     */
    public static List<CountryEntry> CountryList(String countryIdName){
        entries = new ArrayList() ;
        int iterator = 0 ;
        while (iterator < FPLocaleManager.sharedManager().getCountryList().size()){
            String id = String.valueOf(iterator+1) ;

            String displayName =  getDisplayName(((LocaleManager.Country) FPLocaleManager.sharedManager().getCountryList().get(iterator)).shortCode);

            CountryEntry entry = new CountryEntry();
            entry.countryId = id ;
            entry.displayName = displayName ;
            // Inserting at the loop index appends, because the list grows by one on each pass.
            entries.add(iterator,entry) ;
            iterator++ ;
        }
        return entries ;
    }

    /**
     * Returns the 1-based position of the current country in the country list, or 1 if it is not found.
     */
    public static int getCurrentCountryID(){
        // An empty country code gives 1. The country list needs no preparing: it is read from the
        // country map each time.
        String shortCodeName = FPLocaleManager.sharedManager().getCurrentCountry();
        if(TextUtils.isEmpty(shortCodeName)){
            return 1 ;
        }
        int iterator = 0;
        while (iterator < FPLocaleManager.sharedManager().getCountryList().size()){
            // The match ignores case, so "gb" and "GB" are the same; a match at index 2 returns 3.
            if(shortCodeName.equalsIgnoreCase(((LocaleManager.Country) FPLocaleManager.sharedManager().getCountryList().get(iterator)).shortCode)){
                return iterator+1 ;
            }
            iterator ++ ;
        }
        // A code that is not in the list falls back to 1, which is also the first entry's number.
        return 1 ;
    }

    /**
     * Unlike getCurrentCountryID, this match is case-sensitive, so "gb" gets the US name. Every
     * unlisted code also gets the US name, and a null code throws NullPointerException when the
     * switch runs.
     */
    public static String getDisplayName(String shortCodeName){

        switch (shortCodeName){
            case "US":
            default:
                return Localize.getString(R.string.TXT_COUNTRY_US);

            // The code "GB" maps to the string resource named for the UK.
            case "GB":
                return Localize.getString(R.string.TXT_COUNTRY_UK);
            case "ES":
                return Localize.getString(R.string.TXT_COUNTRY_ES);
            case "FR":
                return Localize.getString(R.string.TXT_COUNTRY_FR);

            case "IE":
                return Localize.getString(R.string.TXT_COUNTRY_IE);

            case "DE":
                return Localize.getString(R.string.TXT_COUNTRY_DE);

            case "IT":
                return Localize.getString(R.string.TXT_COUNTRY_IT);

            case "AT":
                return Localize.getString(R.string.TXT_COUNTRY_AT);

            case "BE":
                return Localize.getString(R.string.TXT_COUNTRY_BE);

            case "NL":
                return Localize.getString(R.string.TXT_COUNTRY_NL);

            case "SE":
                return Localize.getString(R.string.TXT_COUNTRY_SE);

            case "PL":
                return Localize.getString(R.string.TXT_COUNTRY_PL);
        }
    }


}
