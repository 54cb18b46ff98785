package com.alnoro.wrenda.commonlibrary.tools

import android.content.Context
import android.content.res.Resources
import java.util.Locale

/**
 * Keeps the country and language the app runs in. Subclasses persist the choice (saveLocale,
 * currentCountry, currentLanguage) and react to a change (onLocaleChanged).
 */
abstract class LocaleManager {

    /** A country the app sells in, with the locale its texts and prices use. */
    class Country(val countryCode: String, private val defaultLanguage: String, vararg otherLanguages: String) {
        @JvmField
        var locale: Locale = Locale(defaultLanguage, countryCode)

        /** The languages offered in this country, the default one first. */
        @JvmField
        val locales: List<Locale> = (listOf(defaultLanguage) + otherLanguages).map { Locale(it, countryCode) }

        /** The two-letter code shown for the country. */
        @JvmField
        val shortCode: String = countryCode

        /** The sign-in realm of the country; countries with the same one share an account. */
        @JvmField
        val loginName: String = countryCode

        fun setLocale(locale: Locale) {
            this.locale = locale
        }

        /**
         * The locale for this country: the device's language when the device is set to this
         * country, else the country's own language.
         */
        fun toLocale(deviceLocale: Locale?): Locale =
            if (deviceLocale != null && deviceLocale.country.equals(countryCode, true) && deviceLocale.language.isNotEmpty()) {
                Locale(deviceLocale.language, countryCode)
            } else {
                Locale(defaultLanguage, countryCode)
            }

        fun resolveLocale(systemLocale: Locale?): Locale = toLocale(systemLocale)

        override fun toString(): String = "$countryCode/$locale"

        companion object {
            @JvmField val COUNTRY_US = Country("US", "en")
            @JvmField val COUNTRY_UK = Country("GB", "en")
            @JvmField val COUNTRY_IE = Country("IE", "en")
            @JvmField val COUNTRY_CA = Country("CA", "en", "fr")
            @JvmField val COUNTRY_FR = Country("FR", "fr")
            @JvmField val COUNTRY_IT = Country("IT", "it")
            @JvmField val COUNTRY_DE = Country("DE", "de")
            @JvmField val COUNTRY_AT = Country("AT", "de")
            @JvmField val COUNTRY_ES = Country("ES", "es")
            @JvmField val COUNTRY_NL = Country("NL", "nl")
            @JvmField val COUNTRY_BE = Country("BE", "nl", "fr")
            @JvmField val COUNTRY_PL = Country("PL", "pl")
            @JvmField val COUNTRY_SE = Country("SE", "sv")
        }
    }

    /** The country and locale in use; null until one is chosen. */
    @JvmField
    var currentLocale: Country? = null

    /** The device's locale when the manager was set up. */
    @JvmField
    var deviceLocale: Locale? = null

    abstract fun saveLocale()

    /** The saved country code, "" when none was saved. */
    abstract val currentCountry: String

    /** The saved language code, "" when none was saved. */
    abstract val currentLanguage: String

    /** The country in use: the chosen one, else the one of the saved code. */
    fun currentCountry(): Country = currentLocale ?: findCountry(currentCountry)

    open fun onLocaleChanged(notifyEvent: Boolean, isTransparently: Boolean, isLoggedByCountrySpinner: Boolean) {}

    open fun updateAnalyticsProperties() {}

    /** The countries this build sells in, in the order of countryMap. */
    val countries: List<Country>
        get() = countryMap.values.distinct()

    fun getCountryList(): List<Country> = countries

    val systemLocale: Locale
        get() = Resources.getSystem().configuration.locales.get(0) ?: Locale.getDefault()

    /** Reads the saved choice back, or leaves the locale unset when nothing was saved. */
    fun initialize(context: Context) {
        deviceLocale = context.resources.configuration.locales.get(0) ?: Locale.getDefault()
        val code = currentCountry
        if (code.isNotEmpty()) {
            val country = findCountry(code)
            val language = currentLanguage
            country.locale = if (language.isNotEmpty()) Locale(language, country.countryCode) else country.toLocale(deviceLocale)
            currentLocale = country
        }
    }

    /** The country for the code; the first country when none matches. */
    fun findCountry(code: String?): Country {
        if (code != null) {
            countryMap[code.uppercase(Locale.US)]?.let { return it }
            countries.firstOrNull { it.countryCode.equals(code, true) }?.let { return it }
        }
        return countries.firstOrNull() ?: Country.COUNTRY_US
    }

    /** Makes country the current one with locale, saves it, and tells the subclass. */
    fun setLocale(country: Country, locale: Locale) {
        val changed = currentLocale != null && (currentLocale !== country || currentLocale?.locale != locale)
        country.locale = locale
        currentLocale = country
        Locale.setDefault(locale)
        saveLocale()
        if (changed) onLocaleChanged(true, true, false)
    }

    fun setLocale(locale: Locale) {
        currentLocale?.let {
            it.locale = locale
            Locale.setDefault(locale)
        }
    }

    fun setCountry(country: Country, reason: String) {
        Log.i("LocaleManager", "setCountry ${country.countryCode}: $reason")
        currentLocale = country
    }

    fun saveCountry(country: Country) {
        currentLocale = country
        saveLocale()
    }

    /** Puts the current locale on the context's resources; nothing happens without a locale or context. */
    open fun applyLocale(context: Context?) {
        val country = currentLocale ?: return
        val resources = (context ?: return).resources
        val configuration = android.content.res.Configuration(resources.configuration)
        configuration.setLocale(country.locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /** Applies the current locale as the default one again. */
    fun refreshLanguage() {
        currentLocale?.let { Locale.setDefault(it.locale) }
        updateAnalyticsProperties()
    }

    fun getLanguageCode(): String = currentLocale?.locale?.language ?: ""

    /** e.g. "en_US"; "" when no country is chosen. */
    fun getCurrentLocaleCode(): String = currentLocale?.locale?.toString() ?: ""

    companion object {
        /** Country code of a market to the country it is served as. */
        @JvmField
        val countryMap: MutableMap<String, Country> = LinkedHashMap()

        /** Country code to the locale code its texts use, e.g. "GB" to "en_GB". */
        @JvmField
        val localeMap: MutableMap<String, String> = LinkedHashMap()
    }
}
