/*
 * Keeps the app's country and language as a singleton LocaleManager. It saves the choice under two
 * persisted keys and puts it on Android resources. On first run it asks the server for a region
 * and maps the returned code to a Country. onLocaleChanged resets account, promo, deep-link, push,
 * pricing, preference and config state, then re-initialises the SDKs and the API client for the
 * new country. sharedManager builds the instance on first call and fills the shared country and
 * locale maps before initialize runs.
 */
package com.alnoro.jallator

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import com.braze.Braze
import com.jallator.shippingaddress.ShippingAddressManager
import com.alnoro.jallator.gcm.ServerUtilities
import com.alnoro.jallator.helper.AmplitudeValueHelper
import com.alnoro.jallator.helper.PushNotificationHelper
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.FPASliderText
import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.info.PreferencesManager
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.tools.PersistData
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.utilities.networking.PromoOverlayController
import com.alnoro.jallator.workflow.pages.home.StartActivity
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.data.PersistData as CommonPersistData
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.LocalEventManager
import com.alnoro.wrenda.commonlibrary.tools.LocaleManager
import com.alnoro.wrenda.commonlibrary.tools.LocaleManager.Country
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.config.AppConfigManager
import com.zalrolix.fp.commonbusiness.push.BrazeHelper
import com.zalrolix.fpa.manager.FPAInitManager
import com.zalrolix.fplib.FPLib
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.repository.FPABTestRepository
import com.zalrolix.repository.PreferencesRepository
import java.util.HashMap
import java.util.Locale
import org.json.JSONObject
import retrofit2.Call

class FPLocaleManager : LocaleManager() {
    override fun saveLocale() {
        // Throws if no locale is set, because of the non-null assertions. The two keys written
        // here are the ones read back by currentCountry and currentLanguage.
        PersistData.instance().putString("APP_CURRENT_COUNTRY", currentLocale!!.countryCode)
        PersistData.instance().putString("APP_CURRENT_LANGUAGE", currentLocale!!.locale.language)
    }

    /**
     * Yields an empty string when nothing has been saved. fetchCountryFromServer treats that empty
     * value as "no country chosen yet".
     */
    override val currentCountry: String
        get() = PersistData.instance().prefs
            .getString("APP_CURRENT_COUNTRY", "")
    override val currentLanguage: String
        get() = PersistData.instance().prefs
            .getString("APP_CURRENT_LANGUAGE", "")

    override fun onLocaleChanged(
        notifyEvent: Boolean,
        isTransparently: Boolean,
        isLoggedByCountrySpinner: Boolean
    ) {
        // Only a transparent change that did not come from the country spinner logs the user out
        // and clears the cart. It also drops the persisted promo-overlay info, resets its flags
        // and wipes the deep-link data and launched-overlay URL history.
        if (isTransparently && !isLoggedByCountrySpinner) {
            Account.logoutByUserByLocale()
            PurpleRainApp.lastInstance
                .clearCart(PurpleRainApp.CLEARCARTTYPE.Default)
            // Clear promo overlay data
            val promoOverlayController = PromoOverlayController.getInstance()
            PersistData.instance().remove("promo_overlay_info")
            promoOverlayController.promoOverlayInfo = null
            PromoOverlayController.setHasShownPromoOverlay(false)
            PromoOverlayController.sessionSuppressed = false
            DeepLinkController.sharedController().clearDeepLinkData()
            // Clear launched overlay url history
            DeepLinkController.sharedController()
            PersistData.instance().remove("lauchedoverlayurl_history")
        }
        // The steps from here run for every locale change. Braze data is wiped and the Braze user
        // is reset to none, so nothing from the previous country stays attached.
        FPASliderText.reset()
        //Logout clear braze data
        Braze.wipeData(AppInfo.getApplication())
        BrazeHelper.syncUser(null)
        //Reset PromoOverlayController.sessionSuppressed
        PromoOverlayController.getInstance()
        PromoOverlayController.sessionSuppressed = false

        // Auto-login is keyed to the new country and to the language code now in effect.
        Account.setAutoLoginCountry(Localize.getCountry(), getLanguageCode())
        AmplitudeValueHelper.setUserProperties()
        // A/B values are cleared only on a transparent change; otherwise they are kept.
        if (isTransparently) FPABTestRepository.clearABValues() // clear old country/language cache
        // restored is set back to false here, ahead of the restoreCaches call further down.
        PreferencesManager.restored = false //reset restored status
        Price.clear() // Clear price
        PreferencesRepository.getInstance().clearAllData()
        ServerUtilities.setRegisterID(null);
        SizeTypesHelper.sharedController().sizeTypes.clear()
        AppConfigManager.clearAppConfig() // clear app config
        // AppInfo is re-initialised only after the caches, prices, size types and app config above
        // have been cleared. The data request, push registration and SDK re-inits that follow
        // therefore start from an empty state.
        AppInfo.init(
            PurpleRainApp.lastInstance,
            APP_NAME.PhotoArt
        )
        StartActivity.requestMultiData(false)
        //notify gcm country/language changed
        PushNotificationHelper.StartRegistryGCM(PurpleRainApp.lastInstance.applicationContext)
        // Listeners get the logout event only when notifyEvent is true.
        if (notifyEvent) LocalEventManager.sendEventWithoutData(LocalEventNames.PA_EVENT_LOGOUT)
        PreferencesManager.restoreCaches(PurpleRainApp.lastInstance)

        // The MyDeals SDK and FPLib are brought up again with the country Localize now reports.
        MyDealsSDKManager.getInstance()
            .updateCountry(PurpleRainApp.lastInstance, Localize.getCountry())
        FPLib.getInstance().init(
            AppInfo.getApplication(),
            PurpleRainApp.getFPLibConfig()
        )
        MyDealsSDKManager.getInstance()

        PreferencesRepository.getInstance().getPreferenceFromService()

        // Shipping configuration is cleared before the gallery library and the Retrofit client for
        // the UCD source are rebuilt.
        ShippingAddressManager.getInstance().setConfiguration(null)
        GalleryLib.initialize(PurpleRainApp.lastInstance, PurpleRainApp.lastInstance.buildGalleryConfig())
        ApiClient.retrofit(
            AppInfo.getAppName(),
            ApiClient.SourceType.UCD,
            FPAInitManager.getGsonFactory()
        )
    }

    /**
     * Used when the server gives no usable region: the country of the system locale (the first
     * country when none matches) with the locale resolved from the system one.
     */
    fun useDefaultLocale() {
        val country = findCountry(systemLocale.country)
        setLocale(country, country.resolveLocale(systemLocale))
    }

    /** Makes the saved locale the default one and puts it on the app's resources. */
    fun applySavedLocale() {
        // Does nothing when no locale has been set.
        val country = currentLocale ?: return
        Locale.setDefault(country.locale)
        applyLocale(PurpleRainApp.lastInstance)
    }

    /** Puts the current locale on the context's resources (e.g. after a WebView reset them). */
    override fun applyLocale(context: Context?) {
        // A null context or no current locale leaves the resources untouched.
        val country = currentLocale ?: return
        val resources = (context ?: return).resources
        // The configuration is copied so the locale is changed on the copy. The copy is then
        // written back through the deprecated updateConfiguration.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(country.locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * Applies the current locale to the application instance's resources.
     */
    fun applyLocale() {
        applyLocale(PurpleRainApp.lastInstance)
    }

    /**
     * Delegates to applyLocale, so a null context or missing locale is a no-op here too.
     */
    fun updateLocale(context: Context?) {
        applyLocale(context)
    }

    /** The country and language (e.g. from the auto-login info) become the current locale, saved. */
    fun updateLocale(country: String?, language: String?) {
        // An empty or null country leaves the locale unchanged.
        if (TextUtils.isEmpty(country)) return
        val target = findCountry(country)
        // With no language, the country derives its locale from the device locale. Otherwise the
        // given language is paired with the country's code; for example, language "en" with a
        // target whose code is "FR" gives Locale("en", "FR").
        val locale = if (TextUtils.isEmpty(language)) target.toLocale(deviceLocale) else Locale(language!!, target.countryCode)
        setLocale(target, locale)
    }

    override fun updateAnalyticsProperties() {
        AmplitudeValueHelper.setUserProperties()
    }

    fun fetchCountryFromServer() {
        // Once any country is saved, the server is not asked again.
        if (!TextUtils.isEmpty(sharedManager().currentCountry)) return

            JallaTorAPI.getsInstance()
            val responseHandler = object : JallaTorAPI.APICallBack() {
                // Checked again on response because a country may have been set, or the QA
                // region lock turned on, while the request was in flight.
                fun countryChosenMeanwhile() = !TextUtils.isEmpty(sharedManager().currentCountry) ||
                    CommonPersistData.instance().preferences.getBoolean("QA_REGION_LOCKED", false)

                // A successful response still changes nothing if a country was set or the QA
                // region lock turned on while the request was pending.
                override fun onSuccess(json: JSONObject) {
                    if (countryChosenMeanwhile())
                        return
                    // With no "result" key, the default locale is used. With "result" but no
                    // "region", the locale is left as it is, yet MyDeals and FPLib are still
                    // updated below.
                    if (json.has("result")) {
                        if (json.has("region")) {
                            try {
                                val locale: String = json.getString("region")
                                // An empty region sets nothing and skips push re-registration.
                                if (!TextUtils.isEmpty(locale)) {
                                    // Each known code is matched ignoring case, so "fpaus" also
                                    // selects the US. Some codes use a fixed Locale (UK, Ireland,
                                    // France, Italy); the rest derive it from the device locale.
                                    // An unrecognised non-empty code falls back to
                                    // useDefaultLocale.
                                    if (locale.equals("FPAUS", ignoreCase = true))
                                        setLocale(
                                            Country.COUNTRY_US,
                                            Country.COUNTRY_US.toLocale(deviceLocale)
                                        )
                                    else if (locale.equals("FPAUK", ignoreCase = true))
                                        setLocale(Country.COUNTRY_UK, Locale.UK)
                                    else if (locale.equals("FPAIE", ignoreCase = true))
                                        setLocale(Country.COUNTRY_IE, Localize.IRELAND)
                                    else if (locale.equals("FPAFR", ignoreCase = true))
                                        setLocale(Country.COUNTRY_FR, Locale.FRANCE)
                                    else if (locale.equals("FPAIT", ignoreCase = true))
                                        setLocale(Country.COUNTRY_IT, Locale.ITALY)
                                    else if (locale.equals("FPANL", ignoreCase = true))
                                        setLocale(
                                            Country.COUNTRY_NL,
                                            Country.COUNTRY_NL.toLocale(deviceLocale)
                                        )
                                    else if (locale.equals("FPABE", ignoreCase = true))
                                        setLocale(
                                            Country.COUNTRY_BE,
                                            Country.COUNTRY_BE.toLocale(deviceLocale)
                                        )
                                    else if (locale.equals("FPAPL", ignoreCase = true))
                                        setLocale(
                                            Country.COUNTRY_PL,
                                            Country.COUNTRY_PL.toLocale(deviceLocale)
                                        )
                                    else if (locale.equals("FPASE", ignoreCase = true))
                                        setLocale(
                                            Country.COUNTRY_SE,
                                            Country.COUNTRY_SE.toLocale(deviceLocale)
                                        )
                                    else if (locale.equals("FPAAT", ignoreCase = true))
                                        setLocale(
                                            Country.COUNTRY_AT,
                                            Country.COUNTRY_AT.toLocale(deviceLocale)
                                        )
                                    else if (locale.equals("FPACA", ignoreCase = true))
                                        setLocale(
                                            Country.COUNTRY_CA,
                                            Country.COUNTRY_CA.toLocale(deviceLocale)
                                        )
                                    else if (locale.equals("FPADE", ignoreCase = true))
                                        setLocale(
                                            Country.COUNTRY_DE,
                                            Country.COUNTRY_DE.toLocale(deviceLocale)
                                        )
                                    else if (locale.equals("FPAES", ignoreCase = true))
                                        setLocale(
                                            Country.COUNTRY_ES,
                                            Country.COUNTRY_ES.toLocale(deviceLocale)
                                        )
                                    else
                                    // fallback
                                        useDefaultLocale()
                                    // Push registration is redone only after a region code was
                                    // handled, whether it matched a known code or fell back to the
                                    // default.
                                    PushNotificationHelper.StartRegistryGCM(
                                        PurpleRainApp.lastInstance.applicationContext
                                    )
                                }
                            } catch (e: Exception) {
                                // A failure while reading the region is printed and swallowed. The
                                // MyDeals and FPLib updates below still run.
                                e.printStackTrace()
                            }
                        }
                    } else
                    // fallback
                        useDefaultLocale()
                    // Runs on every success that is not skipped, with whatever country Localize
                    // now holds.
                    MyDealsSDKManager.getInstance()
                        .updateCountry(PurpleRainApp.lastInstance, Localize.getCountry())
                    FPLib.getInstance().init(
                        AppInfo.getApplication(),
                        PurpleRainApp.getFPLibConfig()
                    )
                }

                // An error response sets the default locale unless a country was chosen meanwhile.
                override fun onError(error: JSONObject) {
                    if (!countryChosenMeanwhile()) useDefaultLocale()
                }
            }

            val methodNameQueryMap = JallaTorAPI.getMethodNameQueryMap(Preference.urlGetCountryFromServer())
            // A test IP from the app config is added as "_ip" on the query map, but only when the
            // map exists and the IP is not empty.
            if (methodNameQueryMap != null) {
                val testIP = AppConfigManager.getConfig().testIP
                if (!TextUtils.isEmpty(testIP)) {
                    methodNameQueryMap["_ip"] = testIP
                }
            }
            val map = HashMap<String, String>()
            // The session key, if there is one, goes into the request body map.
            JallaTorAPI.addSessionKeyIfHave(map)
            try {
                val call: Call<JSONObject>? = JallaTorAPI.getService().postRequest(methodNameQueryMap, map)
                // The call is queued, so responseHandler runs asynchronously. If building the call
                // throws, the error is printed and no callback ever fires, so no locale gets set.
                call?.enqueue(responseHandler)
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        }

    companion object {
        /**
         * Holds the singleton that sharedManager creates on its first call.
         */
        private var sharedInstance: FPLocaleManager? = null

        @JvmStatic
        fun sharedManager(): FPLocaleManager {
            if (sharedInstance == null) {
                val manager = FPLocaleManager()
                // AU and CA both map to the US country entry, while the locale map keeps their own
                // en_AU and en_CA tags.
                LocaleManager.countryMap["US"] = Country.COUNTRY_US
                LocaleManager.countryMap["AU"] = Country.COUNTRY_US
                LocaleManager.countryMap["CA"] = Country.COUNTRY_US
                LocaleManager.countryMap["GB"] = Country.COUNTRY_UK
                LocaleManager.countryMap["DE"] = Country.COUNTRY_DE
                LocaleManager.countryMap["ES"] = Country.COUNTRY_ES
                LocaleManager.countryMap["FR"] = Country.COUNTRY_FR
                LocaleManager.countryMap["IT"] = Country.COUNTRY_IT
                LocaleManager.countryMap["IE"] = Country.COUNTRY_IE
                LocaleManager.countryMap["AT"] = Country.COUNTRY_AT
                LocaleManager.localeMap["US"] = "en_US"
                LocaleManager.localeMap["AU"] = "en_AU"
                LocaleManager.localeMap["CA"] = "en_CA"
                LocaleManager.localeMap["GB"] = "en_GB"
                LocaleManager.localeMap["DE"] = "de_DE"
                LocaleManager.localeMap["ES"] = "es_ES"
                LocaleManager.localeMap["FR"] = "fr_FR"
                LocaleManager.localeMap["IT"] = "it_IT"
                LocaleManager.localeMap["IE"] = "en_IE"
                LocaleManager.localeMap["AT"] = "de_AT"
                // The current and device locales are cleared before initialize, so the new manager
                // starts with neither set.
                manager.currentLocale = null
                manager.deviceLocale = null
                manager.initialize(PurpleRainApp.lastInstance)
                sharedInstance = manager
            }
            return sharedInstance!!
        }
    }
}
