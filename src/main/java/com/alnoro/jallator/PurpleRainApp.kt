/*
 * Sets up the application process: it configures storage, locale, image loading, attribution,
 * push, gallery and payment libraries, and keeps a few process-wide services. onCreate runs in a
 * fixed order. Preference names are set before AppInfo.init. The locale is resolved before
 * FPLib.init, and FPLib is configured before the gallery config reads it back. SDK keys are set
 * before initAttribution reads them. Timing marks are recorded between these steps. The companion
 * holds the shared state, which is the instance set at construction, launch timings and flags,
 * while clearCart, the session-expired receiver and the resume hook act on cart, login and server
 * data after startup.
 */
package com.alnoro.jallator

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.os.Process
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.webkit.WebView
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import com.adjust.sdk.LogLevel
import com.attentive.androidsdk.AttentiveConfig
import com.attentive.androidsdk.AttentiveEventTracker
import com.attentive.androidsdk.AttentiveLogLevel
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import com.jallator.shippingaddress.ShippingAddressManager
import com.jallator.shippingaddress.data.KnowFromData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.alnoro.jallator.gcm.ServerUtilities
import com.alnoro.jallator.helper.AmplitudeValueHelper
import com.alnoro.jallator.helper.ListenerManager
import com.alnoro.jallator.helper.SMSNativeSDKHelper
import com.alnoro.jallator.helper.SelectPhotoListenerManager
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Preference
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.utilities.networking.ImageUploadHelper
import com.alnoro.jallator.utilities.networking.MultiAPIRepository
import com.alnoro.jallator.utilities.networking.PromoOverlayController
import com.alnoro.jallator.workflow.pages.account.ChangePasswordFragment
import com.alnoro.jallator.workflow.pages.cancelorder.CancelOrderListenerManager
import com.alnoro.jallator.workflow.pages.home.ResotreOrderManager
import com.alnoro.jallator.workflow.pages.home.StartActivity
import com.alnoro.jallator.workflow.pages.home.WelcomeViewControllerActivity
import com.alnoro.jallator.workflow.pages.login.SignInActivity
import com.alnoro.jallator.workflow.pages.orderdetail.ReprintOrderListenerManager
import com.alnoro.jallator.workflow.pages.orderdetail.ReprintOrderStarter
import com.alnoro.jallator.workflow.pages.selectphoto.FPSelectPhotoActivity
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.BaseApplication
import com.alnoro.wrenda.commonlibrary.data.InstallIDHelper
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.data.PersistData
import com.alnoro.wrenda.commonlibrary.database.SecurePreferences
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.AppsFlyerManager
import com.alnoro.wrenda.commonlibrary.tools.LocalEventManager
import com.alnoro.wrenda.commonlibrary.tools.LocaleManager
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.SDKAppKeys
import com.alnoro.wrenda.commonlibrary.tools.attribution.AdjustAttributionProvider
import com.alnoro.wrenda.commonlibrary.tools.attribution.AdjustEventTokens
import com.alnoro.wrenda.commonlibrary.tools.attribution.AppsFlyerAttributionProvider
import com.alnoro.wrenda.commonlibrary.tools.attribution.AttributionFacade
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.calendar.libcallback.CALCartHelper
import com.zalrolix.calendar.mode.CALPhotoBook
import com.zalrolix.calendar.tools.CALPersistData
import com.zalrolix.cancelorder.CancelOrderHelper
import com.zalrolix.config.AppConfigManager
import com.zalrolix.fp.commonbusiness.push.BrazeHelper
import com.zalrolix.fpa.manager.FPAInitManager
import com.zalrolix.fplib.FPAccount
import com.zalrolix.fplib.FPLib
import com.zalrolix.fplib.FPLibConfig
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase
import com.zalrolix.fplib.upload.imageupload.ImageUploadManager
import com.zalrolix.fplib.workflow.edit.PhotoEditActivity
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.fplib.workflow.selectphoto.v2.SelectPhotoSourceManager
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.config.GalleryConfig
import com.zalrolix.gallerylib.dropbox.config.DropboxConfig
import com.zalrolix.gallerylib.googledrive.config.GoogleDriveConfig
import com.zalrolix.gallerylib.googlephoto.config.GoogleConfig
import com.zalrolix.gallerylib.instagram.config.InstagramConfig
import com.zalrolix.gallerylib.local.config.LocalConfig
import com.zalrolix.gallerylib.manager.GalleryPreviousOrderManager
import com.zalrolix.gallerylib.onedrive.config.OneDriveConfig
import com.zalrolix.gallerylib.tracking.GalleryAmplitudeHelper
import com.zalrolix.helper.BaseAccountManager
import com.zalrolix.imagelib.imageloader.FPDisplayImageOptions
import com.zalrolix.imagelib.imageloader.FPImageLoader
import com.zalrolix.imagelib.imageloader.FPImageScaleType
import com.zalrolix.myorders.orderdetail.reprint.ReprintHelper
import com.zalrolix.pay.braintreepayments.BrainTreeDeviceDataUtil
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.autolaunch.DeepLinkManager
import com.zalrolix.shadowshield.ShadowShield
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.utils.CartParamsHelper
import com.zalrolix.utils.PromoCodeHelper
import com.zalrolix.utils.UtmData
import org.apache.commons.io.FileUtils
import org.json.JSONObject
import java.io.File
import java.util.HashSet
import java.util.Locale

class PurpleRainApp : BaseApplication() {

    /**
     * One SecurePreferences per name. getSecureSharedPreferences fills this cache lazily and is
     * synchronized, so two threads asking for the same name share one instance.
     */
    private val securePreferencesCache: MutableMap<String, SecurePreferences> = HashMap()

    /**
     * Fetched lazily on the first clearCart call and reused after that.
     */
    private var restoreOrderManager: ResotreOrderManager? = null

    /**
     * Kept so onTerminate can unregister the same receiver object that onCreate registered.
     */
    private var sessionKeyExpiredReceiver: SessionKeyExpiredReceiver? = null

    /** True on the first launch after install: no app version was stored before this onCreate. */
    @JvmField
    var isFirstLaunch = false

    init {
        // Runs during construction, before onCreate, so lastInstance is assigned before any
        // companion helper reads it. Reading it earlier would throw, because it is a lateinit
        // property.
        lastInstance = this
    }

    /**
     * Modes for clearCart. Every mode restores cart items, empties the stored cart directory and
     * zeroes the cart count. BacktoHome also clears upsellings and last orders, and
     * BacktoHome_ResetUpsell adds setNormalFrom. BacktoHome_ResetUpsellOnly adds only
     * setNormalFrom. MyDeals_NoThanks also clears upsell product infos, leaves upsell mode, marks
     * deals declined and empties the cart items snapshot. Default does nothing extra.
     */
    enum class CLEARCARTTYPE {
        Default,
        BacktoHome,
        BacktoHome_ResetUpsell,
        BacktoHome_ResetUpsellOnly,
        MyDeals_NoThanks
    }

    override fun InitTracker() {
        // Only queries FacebookSdk.isInitialized(). The result is discarded.
        FacebookSdk.isInitialized()
    }

    override fun activityPaused() {
        Log.d("wasInBackground", "" + wasInBackground)
    }

    override fun activityResumed() {
        // wasInBackground comes from BaseApplication. The refresh runs only on a return from
        // background, and it is skipped while ChangePasswordFragment reports that user info is
        // being changed.
        if (wasInBackground && !ChangePasswordFragment.isChangingUserInfo()) {
            Log.d("activityResumed", "=======================")
            invokeAPIsOnAppResume()
            try {
                // A null manager skips the cancel, and any exception from the lookup or the cancel
                // is caught and ignored, so the resume handling continues.
                val notificationManager = lastInstance.applicationContext
                    .getSystemService(NOTIFICATION_SERVICE) as NotificationManager?

                notificationManager?.cancel(666)
            } catch (e: Exception) {
            }
        }
        Log.d("wasInBackground", "" + wasInBackground)
    }

    /**
     * The steps run in order and do not depend on the mode until the final branch. A failure while
     * emptying the directory is logged rather than thrown, so the count reset and the
     * mode-specific work still run.
     */
    fun clearCart(clearcarttype: CLEARCARTTYPE) {
        if (restoreOrderManager == null) {
            restoreOrderManager = ResotreOrderManager.getInstance()
        }
        restoreOrderManager!!.restoreCartItems.restoreCartItems()

        try {
            // Deletes the contents of bc_real_cart under the internal files directory, keeping the
            // directory itself. If the directory is missing, Commons IO throws and the catch below
            // logs it.
            FileUtils.cleanDirectory(
                File(AppInfo.getApplication().filesDir, "/bc_real_cart")
            )
        } catch (e: Exception) {
            LoggerUtil.logException("exception:", e)
        }

        // PersistData takes the value first and the key second. This stores 0 under
        // bc_cart_number.
        PersistData.instance().putInt(0, "bc_cart_number")

        // For example, BacktoHome_ResetUpsell enters this block and then the inner if, so
        // upsellings and last orders are cleared and setNormalFrom runs. BacktoHome skips the
        // inner call.
        if (clearcarttype === CLEARCARTTYPE.BacktoHome || clearcarttype === CLEARCARTTYPE.BacktoHome_ResetUpsell) {
            Cart.getInstance().clearUpsellings()
            Cart.getInstance()
            Cart.clearLastOrders()

            if (clearcarttype === CLEARCARTTYPE.BacktoHome_ResetUpsell) {
                UpsellManager.getInstance().setNormalFrom()
            }
        } else if (clearcarttype === CLEARCARTTYPE.BacktoHome_ResetUpsellOnly) {
            UpsellManager.getInstance().setNormalFrom()
        } else if (clearcarttype === CLEARCARTTYPE.MyDeals_NoThanks) {
            UpsellManager.getInstance().setNormalFrom()
            // productInfos may be null, and then there is nothing to clear.
            val productInfos = UpsellManager.getInstance().productInfos
            if (productInfos != null) {
                productInfos.clear()
            }
            UpsellManager.getInstance().leaveUpsellMode()

            MyDealsSDKManager.getInstance()
            MyDealsSDKManager.setDealsDeclined(true)
            // The snapshot may be null. When present, it is emptied in place.
            val cartItems = Cart.getInstance().itemsSnapshot
            if (cartItems != null) {
                cartItems.clear()
            }
        }
    }

    /**
     * AppsFlyer is started directly unless Price disables it. Each provider is registered only if
     * no provider with its id exists yet, so repeated calls add no duplicates. The enable checks
     * are passed as lambdas rather than values so that the providers read the Price flags when
     * they call them.
     */
    fun initAttribution() {
        if (!Price.isClientAppsFlyerDisable) {
            // Uses the configured key when it is non-null, otherwise the bundled default. Either
            // way the key passes through ShadowShield.fklhsf before use.
            val k1 = ShadowShield.fklhsf(
                AppConfigManager.getConfig().appFlyerKey ?: SDKAppKeys.defaultAppFlyerKey
            )
            AppsFlyerManager.initialize(
                k1,
                "links.snapstore.example",
                appLinkDomains,
                AppsFlyerListener(),
                applicationContext
            )
        }

        if (AttributionFacade.providerById("appsflyer") == null) {
            AttributionFacade.register(
                AppsFlyerAttributionProvider(
                    { !Price.isClientAppsFlyerDisable },
                    { Price.isClientAppsFlyerPurchaseEventEnable }
                )
            )
        }

        if (AttributionFacade.providerById("adjust") == null) {
            val deeplinkHosts = HashSet<String>()
            if (!TextUtils.isEmpty("go.snapstore.example")) deeplinkHosts.add("go.snapstore.example")

            val adjustTokens = AdjustEventTokens()

            // The configured token wins; the bundled default is used only when it is not blank.
            val configuredAppToken = AppConfigManager.getConfig().adjustAppToken
            val adjustAppToken = if (configuredAppToken != null && configuredAppToken.isNotBlank()) {
                ShadowShield.fklhsf(configuredAppToken)
            } else if (SDKAppKeys.defaultAdjustAppToken.isBlank()) {
                ""
            } else {
                ShadowShield.fklhsf(SDKAppKeys.defaultAdjustAppToken)
            }

            // Both device-id arguments receive the same Amplitude device id. The registration id
            // comes from ServerUtilities.
            AttributionFacade.register(
                AdjustAttributionProvider(
                    /*adjustAppToken = */
                    adjustAppToken,
                    /*eventTokens = */
                    adjustTokens,
                    /*deeplinkHosts = */
                    deeplinkHosts,
                    /*logLevel = */
                    LogLevel.INFO,
                    InstallIDHelper.getAmplitudeDeviceId(),
                    InstallIDHelper.getAmplitudeDeviceId(),
                    ServerUtilities.getRegisterID(),
                    { !Price.isClientAdjustDisable },
                    { Price.isClientAdjustPurchaseEventEnable }
                )
            )
        }

        // Initializes every registered provider, including ones registered by earlier calls.
        AttributionFacade.initializeAll(applicationContext)
    }

    /**
     * Returns the internal cache directory path when it exists and is non-empty. Otherwise, if
     * external storage is not mounted and is removable, it reads cacheDir again; in any other case
     * it uses FileUtil.getCacheDir.
     */
    override fun getItemCachePath(): String {
        val cacheDir = applicationContext.cacheDir
        var cachePath: String? = null
        if (cacheDir != null) {
            cachePath = cacheDir.path
        }
        if (cachePath != null && cachePath.isNotEmpty()) {
            return cachePath
        }
        return if (!Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED, ignoreCase = true)
            && FileUtil.isExternalStorageRemovable()
        ) {
            applicationContext.cacheDir.path
        } else {
            FileUtil.getCacheDir(applicationContext).path
        }
    }

    override fun getItemFilePath(): String {
        var filePath: String? = null
        // getFileStreamPath resolves CartItems inside the internal files directory without
        // creating it. Its path is returned when non-empty, and otherwise the same cache fallbacks
        // as getItemCachePath apply.
        val filesDir = applicationContext.getFileStreamPath("CartItems")
        if (filesDir != null) {
            filePath = filesDir.path
        }
        if (filePath != null && filePath.isNotEmpty()) {
            return filePath
        }
        return if (!Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED, ignoreCase = true)
            && FileUtil.isExternalStorageRemovable()
        ) {
            applicationContext.cacheDir.path
        } else {
            FileUtil.getCacheDir(applicationContext).path
        }
    }

    /**
     * Holding the lock across the check and the insert ensures that concurrent first calls for one
     * name cannot create two instances.
     */
    @Synchronized
    override fun getSecureSharedPreferences(name: String): SecurePreferences {

        if (securePreferencesCache.containsKey(name)) {
            return securePreferencesCache[name] as SecurePreferences
        }

        val preferences = SecurePreferences(this, name)
        securePreferencesCache[name] = preferences
        return preferences
    }

    /**
     * Estimates the physical screen diagonal in inches from the pixel size and the dpi of each
     * axis. For example, 1200 px at 200 xdpi is 6, 1600 px at 200 ydpi is 8, and sqrt(36 + 64)
     * gives 10.0. Any throwable yields 0.0.
     */
    override fun getTabletScreenSize(): Double =
        try {
            val dm = applicationContext.resources.displayMetrics
            val screenWidth = DeviceUtil.getScreenWidth(this) / dm.xdpi
            val screenHeight = DeviceUtil.getScreenHeight(this) / dm.ydpi
            val size = Math.sqrt(
                Math.pow(screenWidth.toDouble(), 2.0) + Math.pow(
                    screenHeight.toDouble(),
                    2.0
                )
            )
            size
        } catch (t: Throwable) {
            0.0
        }

    /**
     * Reports a possible tablet when the device has no phone radio, or when the screen layout size
     * is LARGE or XLARGE. A null telephony service makes the cast throw, and the catch turns any
     * throwable into false.
     */
    override fun isPossibleTabletDevice(): Boolean =
        try {
            val tm = applicationContext
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (tm.phoneType == TelephonyManager.PHONE_TYPE_NONE) {
                true
            } else applicationContext.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_XLARGE || applicationContext
                .resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_LARGE
        } catch (ignore: Throwable) {
            false
        }

    override fun onCreate() {
        // Started before super.onCreate so the trace spans the whole startup. It is stopped after
        // the last timing step.
        val onAppCreateTrace = FirebasePerformance.startTrace("onAPPCreateTrace")
        super.onCreate()

        // Steps 0, 1, 2, 3, 5, 6 and 7 are recorded in this method. Step 4 is not recorded here.
        trackingTimeStampFromLaunch(0)

        FPLib.initTaskManager(this)

        // These preference settings are applied before AppInfo.init is called.
        AppInfo.setIsSecurePreferenceUseRc4(false)
        AppInfo.setSecurePreferenceName("secure_purlerain_perferences")
        AppInfo.setPreferenceName("purlerain_perferences")
        AppInfo.init(this, APP_NAME.PhotoArt)

        ApiClient.setGsonConverterFactory(FPAInitManager.getGsonFactory())

        // Read before the locale manager is registered with AppInfo. An empty code selects the
        // branch below that picks and saves a default country.
        val currentLocale = FPLocaleManager.sharedManager().getCurrentLocaleCode()

        lastInstance.applicationContext
        FPImageLoader.getInstance()

        // Options kept in thumbnailDisplayOptions. They set placeholders for empty and failed
        // loads, honour EXIF orientation, cache in memory and downsample by powers of two. RGB_565
        // uses 2 bytes per pixel instead of the 4 of ARGB_8888.
        val builder = FPDisplayImageOptions.Builder()
        builder.imageResForEmptyUri = R.drawable.ic_empty
        builder.imageResOnFail = R.drawable.ic_error
        builder.considerExifParams = true
        builder.resetViewBeforeLoading = true
        builder.cacheInMemory = true
        builder.imageScaleType = FPImageScaleType.IN_SAMPLE_POWER_OF_2
        builder.bitmapConfig = Bitmap.Config.RGB_565
        thumbnailDisplayOptions = builder.build()

        AppInfo.setAppTheme(R.style.app_theme)
        AppInfo.setAppInfoListener(AppInfoListener())


        AppInfo.setAppAddressInfoListener(AppAddressInfoListener())
        ShippingAddressManager.getInstance().prisonVerifyEnabled = false

        trackingTimeStampFromLaunch(1)
        // The stored code is read here, before the block further down overwrites it. A value of -1
        // means none was ever stored, so a fresh install gives isFirstLaunch true.
        val vCode = com.alnoro.jallator.tools.PersistData.instance().prefs.getInt("app_version_code", -1)
        PromoOverlayController.getInstance()
        isFirstLaunch = vCode == -1

        Account.setAutoLoginInstallId(Preference.getInstallID())

        AppInfo.setLocaleManager(FPLocaleManager.sharedManager())

        // With a saved locale, the app applies it, sets the auto-login country and language, sets
        // the Amplitude user properties, initializes MyDeals for the country and then starts
        // FPLib.
        if (!TextUtils.isEmpty(currentLocale)) {
            FPLocaleManager.sharedManager().applySavedLocale()
            Account.setAutoLoginCountry(
                Localize.getCountry(),
                FPLocaleManager.sharedManager().getLanguageCode()
            )
            AmplitudeValueHelper.getInstance()
            AmplitudeValueHelper.setUserProperties()

            val myDealsSDKManager = MyDealsSDKManager.getInstance()
            myDealsSDKManager.initialize(this, Localize.getCountry())

            val appConfig = getFPLibConfig()
            FPLib.getInstance().init(AppInfo.getApplication(), appConfig)
        } else {
            val localeManager = FPLocaleManager.sharedManager()
            if (TextUtils.isEmpty(localeManager.getCurrentLocaleCode())) {
                // With exactly one country configured, that country is used whatever the system
                // locale is. Otherwise the country is looked up from the system locale's country
                // code.
                val country: LocaleManager.Country = if (localeManager.countries.size == 1) {
                    localeManager.countries[0] as LocaleManager.Country
                } else {
                    localeManager.findCountry(localeManager.systemLocale.country)
                }
                val locale: Locale = country.resolveLocale(localeManager.systemLocale)
                country.setLocale(locale)
                localeManager.setCountry(country, "setDefaultLocale")
                localeManager.setLocale(locale)

                if (localeManager.countries.size == 1) {
                    country.locale.language
                    localeManager.refreshLanguage()
                }
                localeManager.saveCountry(country)
            }
            // Both branches start FPLib with the locale-dependent config. buildGalleryConfig later
            // reads this config back, so that call must come after this one.
            val appConfig = getFPLibConfig()
            FPLib.getInstance().init(this, appConfig)
        }

        ImageUploadHelper.registerUploadListener(this)
        ImageUploadManager.addMyDealsListener(MyDealsSDKManager.getInstance().uploadListener)

        // Copies the stored login into FPAccount and copies the session key into AppInfo, so the
        // library and API layers see the same session.
        if (Account.hasLogin()) {
            FPAccount.setHasLogin(true)
            FPAccount.setEmail(Account.getEmail())
            AppInfo.setSessionKey(Account.sessionKey)
        }

        trackingTimeStampFromLaunch(2)

        // Applies only when the APK is debuggable. It turns on request and token logging in the
        // Facebook SDK and allows WebView debugging.
        if (isDebug()) {
            FacebookSdk.setIsDebugEnabled(true)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS)
            WebView.setWebContentsDebuggingEnabled(true)
        }

        AppEventsLogger.activateApp(this)

        val dev_key = getString(R.string.APPSFLYER_SDK_DEV_KEY_RES)
        // SDKAppKeys must be filled before initAttribution, which reads its default AppsFlyer key
        // and Adjust token.
        SDKAppKeys.init(true, "dxK/CiyVhD7k1CFYauB/TGbHij4sNmj8sdELRfvsxgm=", dev_key)
        SDKAppKeys.defaultAdjustAppToken = getString(R.string.ADJUST_APP_TOKEN_RES)
        SDKAppKeys.listener = SdkInitListener(this)

        trackingTimeStampFromLaunch(3)
        initAttribution()

        PhotoEditHelperBase.setDefaultShowFaceRectOption(false)

        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        // Crash reports are tagged with the install id.
        firebaseCrashlytics.setUserId(Preference.getInstallID())

        try {
            val notificationActivities = HashSet<Class<*>>()
            notificationActivities.add(PhotoEditActivity::class.java)

            // Any exception from the Braze setup is swallowed, so the rest of startup still runs.
            BrazeHelper.initBraze(
                this,
                GCMIntentService::class.java.name,
                notificationActivities
            ) { }
        } catch (e: Exception) {
        }

        trackingTimeStampFromLaunch(5)
        // Stays 0 if the package lookup throws. In that case any stored code other than 0 is
        // treated as a version change.
        var versionCode = 0
        try {
            val packageInfo =
                packageManager.getPackageInfo(
                    lastInstance.packageName,
                    PackageManager.GET_CONFIGURATIONS
                )
            versionCode = packageInfo.versionCode
        } catch (e: Exception) {
        }

        // Runs when the stored code differs from the installed one, a fresh install included. For
        // example, stored 61000 and installed 62000 marks an upgrade, sets
        // is_from_android11_update because 61000 is between 0 and 61072, and stores 62000. A
        // stored -1 also marks an upgrade, but it skips the log and that flag.
        if (vCode != versionCode) {
            if (vCode > -1) {
                Log.i("PurpleRainApp", "PurpleRainApp isFirstUpgrade true")
            }
            AppInfo.setAppUpgrade(true)
            if (vCode <= 61072 && vCode > -1) {
                com.alnoro.jallator.tools.PersistData.instance().putBoolean("is_from_android11_update", true)
            }
            com.alnoro.jallator.tools.PersistData.instance().putInt(versionCode, "app_version_code")

            // The value read here is discarded.
            CALPersistData.instance(CALPhotoBook.CALBookType.InstantBook)
                .getString("key_zip_file_name")
        }

        // Set only after the stored version has been compared and updated.
        isVersionChecked = true

        if (Account.hasLogin()) {
            // Only the email is passed to the Facebook user data. All other fields are null.
            AppEventsLogger.setUserData(
                Account.getEmail(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            )
        }

        trackingTimeStampFromLaunch(6)

        // Listens for the session-expired event for the life of the process. The field keeps the
        // instance so that onTerminate can unregister it.
        val receiver = SessionKeyExpiredReceiver("action.session.key.expired")
        sessionKeyExpiredReceiver = receiver
        LocalEventManager.registerReceiverWithoutLifecycle(receiver)
        TrackEventManager.listener = AppTrackEventListener()

        // Uses buildGalleryConfig, which reads the FPLib config installed above.
        GalleryLib.initialize(this, buildGalleryConfig())

        SelectPhotoSourceManager.updateGallerySource(false)

        // The gallery's previous-order callback is wired to the same workflow callback that
        // SelectPhotoListenerManager uses.
        GalleryPreviousOrderManager.callback = SelectPhotoListenerManager.selectedPhotoWorkFlowCallback
        SelectPhotoListenerManager.registerSelectPhotoListener()

        SelectPhotoPicker.setSelectPhotoActivityClass(FPSelectPhotoActivity::class.java)

        CancelOrderHelper.listener = CancelOrderListenerManager
        ReprintHelper.listener = ReprintOrderStarter

        ListenerManager.registerListener()

        // Only a merchant id of zero or more is passed on. A negative value leaves Jalvafen
        // uninitialized.
        if (Price.jalvafenMerchantId > -1) {
            BrainTreeDeviceDataUtil.initJalvafenMarchantId(Price.jalvafenMerchantId)
        }

        // Copies the SMS session frequency from Price into the helper before the Attentive setup.
        SMSNativeSDKHelper.instance.frequencySessions = Price.smsFrequencySessions

        val smsNativeSDKHelper = SMSNativeSDKHelper.instance
        // One config object is built, stored on the helper and used to initialize the event
        // tracker, so both share the same settings.
        val attentiveConfig = AttentiveConfig.Builder()
            .logLevel(AttentiveLogLevel.LIGHT)
            .domain("YOUR_ATTENTIVE_DOMAIN")
            .mode(SMSNativeSDKHelper.mode)
            .applicationContext(this)
            .build()
        smsNativeSDKHelper.attentiveConfig = attentiveConfig
        AttentiveEventTracker.instance.initialize(attentiveConfig)

        // Drop the stored promo overlay info when none of the promo conditions hold.
        val promoOverlayController = PromoOverlayController.getInstance()
        // All five checks must hold. For example, an overlay that is currently showing, or one
        // whose promo is still eligible, keeps its stored info.
        if (!promoOverlayController.isShowing && promoOverlayController.promoOverlayInfo != null
            && !promoOverlayController.isPromoEligible() && !PromoOverlayController.hasAppliedPromoOverlay()
            && !PromoOverlayController.sessionSuppressed
        ) {
            // Clears the persisted copy, the in-memory info, the shown flag and the session
            // suppression together, so no trace of the overlay is left.
            com.alnoro.jallator.tools.PersistData.instance().remove("promo_overlay_info")
            promoOverlayController.promoOverlayInfo = null
            PromoOverlayController.setHasShownPromoOverlay(false)
            PromoOverlayController.sessionSuppressed = false
        }

        CALCartHelper.callback = CALCartHelperCallback()
        val cartParamsCallback = CartParamsCallback()
        CartParamsHelper.callback = cartParamsCallback
        // The UTM values are copied field by field into the existing CartParamsHelper.utmData
        // rather than replacing that object.
        val utmData: UtmData = cartParamsCallback.getUtmData()
        CartParamsHelper.utmData.utm = utmData.utm
        CartParamsHelper.utmData.initiateCampaign = utmData.initiateCampaign
        // Promo code and message start empty in each new process.
        PromoCodeHelper.promoCode = ""
        PromoCodeHelper.promoMessage = ""
        PromoCodeHelper.callBack = PromoCodeCallback()

        registerActivityLifecycleCallbacks(ActivityLifecycleListener())

        // Runs near the end of onCreate, after every library setup above.
        KnowFromData.initKnownFromList()

        trackingTimeStampFromLaunch(7)
        onAppCreateTrace.stop()
    }

    /**
     * Marks launch step [step] as reached now, in milliseconds since the process started. The
     * steps are kept in launchTimeStamps for the launch timing reports.
     */
    private fun trackingTimeStampFromLaunch(step: Int) {
        // Milliseconds between process start and now, both on the elapsed-realtime clock. For
        // example, a start at 100000 and a current time of 100350 store 350. Recording the same
        // step again overwrites it, and the TreeMap iterates in step order.
        launchTimeStamps[step] = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
    }

    /**
     * Android calls onTerminate only in emulated process environments, so on a real device this
     * cleanup does not run when the process is killed.
     */
    override fun onTerminate() {
        val receiver = sessionKeyExpiredReceiver
        if (receiver != null) {
            LocalEventManager.unregisterReceiver(receiver)
        }

        // Clears the static listeners that onCreate and the listener managers installed.
        GalleryPreviousOrderManager.callback = null
        GalleryAmplitudeHelper.listener = null
        CancelOrderHelper.listener = null
        ReprintHelper.listener = null
        BaseAccountManager.listener = null
        DeepLinkManager.listener = null
        super.onTerminate()
    }


    /**
     * Handles a session-expired event unless user info is being changed. It logs out, clears the
     * cart in Default mode and opens sign-in carrying the email, title and message from the event.
     */
    class SessionKeyExpiredReceiver(action: String) : LocalEventManager.EventReceiver(action) {

        override fun onReceive(bundle: Bundle?) {
            if (!ChangePasswordFragment.isChangingUserInfo()) {
                Account.logoutBySessionExpired()
                lastInstance.clearCart(CLEARCARTTYPE.Default)

                // Sign-in is opened only when the top activity is not already SignInActivity, so a
                // second sign-in screen is not stacked.
                if (BaseActivity.getLastPossibleActivity() == null || BaseActivity.getLastPossibleActivity() !is SignInActivity) {
                    val data = Bundle()
                    // SelectPage 1 is passed to sign-in. The email is added only when it is
                    // non-empty, while title and message default to empty strings when the event
                    // has no bundle.
                    data.putInt("SelectPage", 1)
                    val email = if (bundle != null) bundle.getString("email") else ""
                    if (email != null && email.isNotEmpty()) {
                        data.putString("DefaultEmail", email)
                    }
                    data.putString("title", if (bundle != null) bundle.getString("title") else "")
                    data.putString("message", if (bundle != null) bundle.getString("message") else "")

                    val iForwardCls = StartActivity::class.java
                    var forwardPage = iForwardCls.name
                    // Strips the package prefix. For example
                    // "com.alnoro.jallator.workflow.pages.home.StartActivity" becomes
                    // "workflow.pages.home.StartActivity".
                    forwardPage = forwardPage.replace("com.alnoro.jallator.", "")
                    data.putString("ForwardPage", forwardPage)

                    val intent = Intent(
                        lastInstance,
                        SignInActivity::class.java
                    )
                    // NEW_TASK is required when an activity is started from the Application
                    // context rather than from an activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtras(data)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    lastInstance.startActivity(intent)
                }
            }
        }
    }

    /**
     * The photo sources' settings, read from the config given to FPLib.init (so it changes with
     * the locale).
     */
    fun buildGalleryConfig(): GalleryConfig {
        // Reads the config installed by FPLib.init, so the gallery settings follow the
        // locale-dependent values from getFPLibConfig.
        val config = FPLib.getInstance().config

        val instagramConfig =
            InstagramConfig(config.instagramAppId, config.instagramRedirectUrl)
        val googleConfig =
            GoogleConfig(config.googleApiKey, config.googleRedirectUrl, config.oauthCallbackUrl)
        // The client name carries the app version. For example, version 5.2 gives "SnapStore
        // Android/5.2".
        val dropboxConfig =
            DropboxConfig("SnapStore Android/" + AppInfo.getVersionName(), config.dropboxAppKey)
        val localConfig =
            LocalConfig()
        val googleDrivConfig =
            GoogleDriveConfig()
        val oneDriveConfig =
            OneDriveConfig(config.oneDriveClientId)


        return GalleryConfig.Builder(
            instagramConfig,
            googleConfig,
            dropboxConfig,
            localConfig,
            googleDrivConfig,
            oneDriveConfig,
        ).build()
    }

    companion object {

        @JvmField
        var isEnabledByDefault = true

        /**
         * Set to true at the end of the version check in onCreate.
         */
        @JvmField
        var isVersionChecked = false

        @JvmField
        var isAppStarted = false

        /** Launch step to the milliseconds from process start at which onCreate reached it. */
        @JvmField
        val launchTimeStamps: MutableMap<Int, Long> = java.util.TreeMap()

        @JvmStatic
        lateinit var lastInstance: PurpleRainApp
            /**
             * Only the init block assigns it, once per Application instance.
             */
            private set

        @JvmStatic
        var thumbnailDisplayOptions: FPDisplayImageOptions? = null

        @JvmField
        val appLinkDomains: Array<String> = arrayOf(
            "snapstore.example",
            "uk.snapstore.example",
            "fr.snapstore.example",
            "it.snapstore.example",
            "de.snapstore.example",
            "link.snapstore.example",
            "link.uk.snapstore.example",
            "link.de.snapstore.example",
            "link.fr.snapstore.example",
            "link.it.snapstore.example"
        )

        @JvmStatic
        fun deviceRegisterAndGetPromo() {
            PromoOverlayController.getInstance()
            PromoOverlayController.requestRegister()
        }

        @JvmStatic
        fun getFPLibConfig(): FPLibConfig {
            val google_api_key = Localize.getString(R.string.googleconsole_api_key)
            Localize.getString(R.string.FACEBOOK_APP_ID_STR_RES)
            val dropbox_api_key = Localize.getString(R.string.dropbox_api_key)
            val onedrive_app_key = Localize.getString(R.string.onedrive_app_id)
            if (!Localize.isDE() && !Localize.isIT() && !Localize.isFR()) {
                Localize.isAT()
            }
            Localize.isUS()
            val builder = FPLibConfig.Builder()
            builder.appName(APP_NAME.PhotoArt)
                .dropboxAppKey(dropbox_api_key).googleId(google_api_key)
                .googleRedirectUrl("https://api.pixelworks.example/services/google_oauth_callback.php")
                .oauthCallbackUrl("")
                .instagramAppId("YOUR_FACEBOOK_APP_ID")
                .instagramRedirectUrl("https://snapstore.example/instagram/gallery/callback.php")
                .oneDriveClientId(onedrive_app_key)

            // Builds the config from the builder's current state.
            return FPLibConfig(builder)
        }

        @JvmStatic
        fun getPayAppLinkReturnUrl(): String {
            return "https://api.pixelworks.example/services/applinks_bt/gallery.php"
        }

        @JvmStatic
        fun invokeAPIsOnAppResume() {
            if (!StartActivity.showSplashScreen) {
                val keys = java.util.ArrayList<String>()
                if (Account.hasLogin()) {
                    // Logging in resets the account info retry count before customer is refetched.
                    StartActivity.accountInfoRetryCount = 0
                    keys.add("customer")
                }
                keys.add("preferences")
                keys.add("register")
                keys.add("toggles")
                // A null last activity fails both type checks, so the lifecycle check is never
                // reached for null.
                if ((BaseActivity.getLastPossibleActivity() is StartActivity || BaseActivity.getLastPossibleActivity() is WelcomeViewControllerActivity)
                    && BaseActivity.getLastPossibleActivity().lifecycle.currentState.isAtLeast(
                        Lifecycle.State.STARTED
                    )
                ) {
                    keys.add("ab")
                    keys.add("activity")
                }

                // Results are only logged. Neither callback changes any state here.
                MultiAPIRepository.getInstance().fetchMultiData(
                    true, true, true, true, keys, object : JallaTorAPI.APICallBack() {
                        override fun onError(result: JSONObject) {
                            Log.d("merge api", "onFailed result $result")
                        }

                        override fun onSuccess(result: JSONObject) {
                            Log.d("merge api", "onSuccess result $result")
                        }
                    }
                )

                JallaTorAPI.getsInstance()
                val callback = object : JallaTorAPI.APICallBack() {
                    override fun onError(jObj: JSONObject) {

                    }

                    override fun onSuccess(jObj: JSONObject) {

                    }

                }
                // Posts to a method name taken from the test URL for the new backend, with the
                // session key added when one exists. Both callbacks are empty, so the response is
                // ignored.
                val methodName = JallaTorAPI.getMethodNameQueryMap(Preference.urlAPITestForBackendNewFramework())
                val params = HashMap<String, String>()

                JallaTorAPI.addSessionKeyIfHave(params)
                JallaTorAPI.post(callback, methodName, params)
            }
            try {
                // Tracks whether notifications are enabled on each resume. Any exception is
                // swallowed.
                @SuppressLint("MissingPermission")
                StartActivity.trackPushToggleStatus(
                    NotificationManagerCompat.from(lastInstance).areNotificationsEnabled(), false
                )
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun isDebug(): Boolean {
            // True when FLAG_DEBUGGABLE is set in the application flags, as it is for debuggable
            // builds.
            return 0 != lastInstance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
        }
    }


}
