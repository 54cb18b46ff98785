/*
 * Sets up the Braze SDK and keeps its current user in step with app data. initBraze registers
 * lifecycle callbacks, configures push and SDK authentication, and installs a listener that defers
 * in-app message deep links through pendingDeeplink. syncUser switches the Braze user and copies
 * profile fields, and each path through it ends in applyUserProfile. trackPushLaunch reports a
 * push-opened launch to two analytics channels independently.
 */
package com.zalrolix.fp.commonbusiness.push

import app.push.BrazePushEventSubscriber
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.InstallIDHelper
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.Log
import java.util.HashMap
import java.util.HashSet

object BrazeHelper {
    @JvmField
    @Volatile
    var pendingDeeplink: String? = null

    /**
     * With data and a current user, it changes the user to data.userID, applies the profile, sets
     * the name, email and User Type, and returns early. Otherwise it only applies the profile to
     * the current user, if there is one.
     */
    @JvmStatic
    fun syncUser(data: BrazeUserData?) {
        val context = AppInfo.getApplication()
        val braze = Braze.getInstance(context)
        if (data != null) {
            val userID = data.userID
            braze.changeUser(userID)
            Log.i("BrazeHelper", "userID: $userID")
            val user = braze.currentUser
            if (user != null) {
                applyUserProfile(user)
                user.setFirstName(data.firstName)
                user.setLastName(data.lastName)
                user.setEmail(data.email)
                // isReturningUser true gives Returning, and false gives New.
                user.setCustomUserAttribute(
                    "User Type",
                    if (data.isReturningUser) "Returning" else "New"
                )
                return
            }
        }
        // No user data or no current user yet: still apply the profile to whatever user is current
        braze.currentUser?.let { applyUserProfile(it) }
    }

    @JvmStatic
    fun initBraze(
        application: PurpleRainApp,
        firebaseMessagingServiceClasspath: String,
        classList: HashSet<Class<*>>,
        deeplinkCallback: (String) -> Unit
    ) {
        // Any exception is swallowed, so a failure part way leaves later steps undone; for
        // example, a failing configure skips the push subscriber and the in-app listener.
        try {
            application.registerActivityLifecycleCallbacks(
                BrazeActivityLifecycleCallbackListener(
                    classList
                )
            )
            val config = BrazeConfig.Builder()
                .setIsSdkAuthenticationEnabled(true)
                .setHandlePushDeepLinksAutomatically(true)
                .setIsFirebaseCloudMessagingRegistrationEnabled(true)
                .setFallbackFirebaseMessagingServiceEnabled(true)
                .setFallbackFirebaseMessagingServiceClasspath(firebaseMessagingServiceClasspath)
                .build()
            Braze.configure(application, config)
            val braze = Braze.getInstance(application)
            braze.subscribeToPushNotificationEvents(BrazePushEventSubscriber())
            val inAppMessageManager = BrazeInAppMessageManager.getInstance()
            inAppMessageManager.ensureSubscribedToInAppMessageEvents(application)
            // Replaces the default in-app behaviour so that URI buttons open their link only after
            // the message view closes.
            inAppMessageManager.setCustomInAppMessageManagerListener(
                DeeplinkInAppMessageListener(
                    inAppMessageManager,
                    deeplinkCallback
                )
            )
        } catch (_: Exception) {
        }
    }

    /**
     * The two tracking calls sit in separate try blocks, so a failure in the first still lets the
     * second run. campaignId is added only when it is non-null and non-empty.
     */
    @JvmStatic
    fun trackPushLaunch(campaignId: String?) {
        try {
            val props = org.json.JSONObject()
            if (!campaignId.isNullOrEmpty()) props.put("campaignId", campaignId)
            com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
                .sendAmplitudeEvent("App.LaunchedBy.Push", props)
        } catch (_: Throwable) {
        }
        try {
            val params = HashMap<String, String>()
            if (!campaignId.isNullOrEmpty()) params["campaignId"] = campaignId
            TrackRepository.getInstance()
                .trackEvent("app_open_from_notification", params, null)
        } catch (_: Throwable) {
        }
    }

    /**
     * Sets the country only when AppInfo has one. It then aliases the install ID as the
     * upper-cased app name followed by Localize.getCountry(); for example, app name foo and
     * country DE give FOODE.
     */
    @JvmStatic
    fun applyUserProfile(user: com.braze.BrazeUser) {
        val country = AppInfo.getCountry()
        if (country != null) {
            user.setCountry(country.countryCode)
        }
        val uid = InstallIDHelper.getInstalledId()
        val prefix = AppInfo.getAppName().name.uppercase()
        val isoCountry = Localize.getCountry()
        val alias = prefix + isoCountry
        // uid!! throws when the install ID is null, and neither this method nor syncUser catches
        // it.
        user.addAlias(uid!!, alias)
        Log.i("BrazeHelper", "Alias: $alias:$uid")
    }
}
