package com.alnoro.wrenda.commonlibrary.data;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.alnoro.wrenda.commonlibrary.tools.LocaleManager;
import com.alnoro.wrenda.commonlibrary.tools.RegionPriceUtils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Texts and prices in the country and language the app runs in (AppInfo's locale manager).
 */
public final class Localize {
    public static final Locale IRELAND = new Locale("en", "IE");

    private static Resources cachedResources;
    private static Locale cachedLocale;

    private Localize() {
    }

    /** The locale in use; the device default before a country is chosen. */
    public static Locale getCurrentLocale() {
        LocaleManager.Country country = AppInfo.getCountry();
        return country == null ? Locale.getDefault() : country.locale;
    }

    /** The country code in use, e.g. "US", "GB"; the default locale's before one is chosen. */
    public static String getCountry() {
        LocaleManager.Country country = AppInfo.getCountry();
        return country == null ? Locale.getDefault().getCountry() : country.getCountryCode();
    }

    public static String getCountryCode() {
        return getCountry();
    }

    /** e.g. "en_US". */
    public static String getLocaleString() {
        return getCurrentLocale().toString();
    }

    /** e.g. "en-US". */
    public static String LocalIdentifier() {
        return getCurrentLocale().toLanguageTag();
    }

    private static Resources resources() {
        Context app = AppInfo.getApplication();
        Locale locale = getCurrentLocale();
        if (cachedResources == null || !locale.equals(cachedLocale)) {
            Configuration config = new Configuration(app.getResources().getConfiguration());
            config.setLocale(locale);
            cachedResources = app.createConfigurationContext(config).getResources();
            cachedLocale = locale;
        }
        return cachedResources;
    }

    /** The string in the language in use. */
    public static String getString(int resId) {
        return resources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return resources().getString(resId, formatArgs);
    }

    /** Sets the locale on the context's configuration, so its texts follow the app's language. */
    public static void fixLocale(Context context, Locale locale) {
        if (context == null || locale == null) return;
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        if (locale.equals(config.getLocales().get(0))) return;
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    private static boolean is(String code) {
        return code.equalsIgnoreCase(getCountry());
    }

    public static boolean isUS() { return is("US"); }
    public static boolean isUK() { return is("GB") || is("UK"); }
    public static boolean isIE() { return is("IE"); }
    public static boolean isCA() { return is("CA"); }
    public static boolean isDE() { return is("DE"); }
    public static boolean isFR() { return is("FR"); }
    public static boolean isIT() { return is("IT"); }
    public static boolean isES() { return is("ES"); }
    public static boolean isNL() { return is("NL"); }
    public static boolean isBE() { return is("BE"); }
    public static boolean isPL() { return is("PL"); }
    public static boolean isSE() { return is("SE"); }
    public static boolean isAT() { return is("AT"); }

    /** The European Union markets. */
    public static boolean isEU() {
        return isIE() || isDE() || isFR() || isIT() || isES() || isNL() || isBE() || isPL() || isSE() || isAT();
    }

    public static boolean isLaunguageFR() {
        return "fr".equals(getCurrentLocale().getLanguage());
    }

    public static boolean isLaunguageES() {
        return "es".equals(getCurrentLocale().getLanguage());
    }

    public static NumberFormat getNumberFormat(Locale locale) {
        return NumberFormat.getCurrencyInstance(locale == null ? getCurrentLocale() : locale);
    }

    public static String getCurrencyCode() {
        try {
            return Currency.getInstance(getCurrentLocale()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return "USD";
        }
    }

    public static String getCurrencySymbol() {
        try {
            return Currency.getInstance(getCurrentLocale()).getSymbol(getCurrentLocale());
        } catch (IllegalArgumentException e) {
            return "$";
        }
    }

    /** Markets that write the currency symbol after the amount, with a space ("12,50 €"). */
    private static boolean symbolAfter() {
        return isFR() || isDE() || isIT() || isES() || isAT() || isBE() || isSE() || isPL();
    }

    /** The amount in the local format with its currency symbol, e.g. "$12.50" or "12,50 €". */
    public static String getRegionPrice(double value) {
        return getRegionPrice(value, false);
    }

    public static String getRegionPrice(float value) {
        return getRegionPrice((double) value, false);
    }

    /** As getRegionPrice; with removeZeroFloatPart a whole amount is written without decimals. */
    public static String getRegionPrice(double value, boolean removeZeroFloatPart) {
        boolean after = symbolAfter();
        return RegionPriceUtils.getRegionPrice(getCurrentLocale(), value, removeZeroFloatPart, after, after, null, true);
    }

    public static String getRegionPrice(float value, boolean removeZeroFloatPart) {
        return getRegionPrice((double) value, removeZeroFloatPart);
    }

    /** The price without decimals when it is a whole amount ("$12", "$12.50"). */
    public static String getRegionPrice_EffectiveInteger(double value) {
        return getRegionPrice(value, true);
    }

    public static String getRegionPrice_EffectiveInteger(float value) {
        return getRegionPrice((double) value, true);
    }

    /**
     * The price for the product catalogue: without decimals when it is a whole amount; when
     * withSpace, the symbol is set apart by a space.
     */
    public static String getRegionPriceForPC_EffectiveInteger(double value, boolean withSpace) {
        boolean after = symbolAfter();
        return RegionPriceUtils.getRegionPrice(getCurrentLocale(), value, true, withSpace || after, after, null, true);
    }

    public static String getRegionPriceForPC_EffectiveInteger(float value, boolean withSpace) {
        return getRegionPriceForPC_EffectiveInteger((double) value, withSpace);
    }

    /** The test IP set in the developer settings, sent so the server answers for that region; "" when none. */
    public static String getIpStringForGC() {
        if (AppInfo.getApplication() == null) return "";
        return AppInfo.getApplication().getSharedPreferences(AppInfo.DEVELOPER_PREFS, Context.MODE_PRIVATE).getString("test_ip", "");
    }
}
