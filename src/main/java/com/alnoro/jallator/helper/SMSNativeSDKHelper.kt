/*
 * Keeps one shared helper that holds the messaging SDK config, merges user identifiers into that
 * config and sends them through the SDK's API, and schedules a delayed overlay on a stored view.
 * Callers reach it through instance. identify does nothing until attentiveConfig is set.
 * showAfterDelay does nothing until viewRef points at a live view whose context is a
 * StartActivity.
 */
package com.alnoro.jallator.helper

import android.view.View
import com.attentive.androidsdk.AttentiveApi
import com.attentive.androidsdk.AttentiveApiCallback
import com.attentive.androidsdk.AttentiveConfig
import com.attentive.androidsdk.ParameterValidation
import com.attentive.androidsdk.UserIdentifiers
import com.attentive.androidsdk.creatives.Creative
import com.alnoro.jallator.workflow.pages.home.StartActivity
import com.alnoro.wrenda.commonlibrary.tools.Log
import java.lang.ref.WeakReference

class SMSNativeSDKHelper {

    companion object {
        val mode = AttentiveConfig.Mode.PRODUCTION
        @JvmStatic
        val instance: SMSNativeSDKHelper
            get() = SMSNativeSDKHelperHolder.helper
    }

    var attentiveConfig: AttentiveConfig? = null
    var creative: Creative? = null
    var viewRef: WeakReference<View>? = null
    var pendingOpen = false
    var logLevel = 0
    var frequencySessions = 0
    var status = false

    /**
     * The holder object is initialized on the first read of instance, so the single helper starts
     * with pendingOpen cleared and logLevel set to 2.
     */
    object SMSNativeSDKHelperHolder {
        val helper = SMSNativeSDKHelper().apply {
            pendingOpen = false
            logLevel = 2
        }
    }

    fun identify(clientUserId: String?, email: String?) {
        // Without a config the identifiers are dropped, not queued for later.
        val config = attentiveConfig ?: return
        val userIdentifiers = UserIdentifiers.Builder()
            .withClientUserId(clientUserId)
            .withEmail(email)
            .build()
        ParameterValidation.verifyNotNull(userIdentifiers, "userIdentifiers")
        // Merge the new identifiers over the ones the config already holds.
        val current = config.userIdentifiers
        // For each field the newly passed value wins, and the stored one is kept only when the new
        // one is null; for example, a stored phone survives a call that passes only an email.
        val builder = UserIdentifiers.Builder()
        userIdentifiers.visitorId?.let { builder.withVisitorId(it) }
            ?: current.visitorId?.let { builder.withVisitorId(it) }
        userIdentifiers.clientUserId?.let { builder.withClientUserId(it) }
            ?: current.clientUserId?.let { builder.withClientUserId(it) }
        userIdentifiers.phone?.let { builder.withPhone(it) }
            ?: current.phone?.let { builder.withPhone(it) }
        userIdentifiers.email?.let { builder.withEmail(it) }
            ?: current.email?.let { builder.withEmail(it) }
        userIdentifiers.klaviyoId?.let { builder.withKlaviyoId(it) }
            ?: current.klaviyoId?.let { builder.withKlaviyoId(it) }
        userIdentifiers.shopifyId?.let { builder.withShopifyId(it) }
            ?: current.shopifyId?.let { builder.withShopifyId(it) }
        // Custom identifiers are joined with the + operator, the stored set on the left and the
        // new one on the right.
        builder.withCustomIdentifiers(current.customIdentifiers + userIdentifiers.customIdentifiers)
        val merged = builder.build()
        config.userIdentifiers = merged
        Log.d("SMSNativeSDKHelper", "identify called with userIdentifiers: $merged")
        val api: AttentiveApi = config.attentiveApi
        val domain = config.domain
        val identifiers = config.userIdentifiers
        // The send result is only logged, so a failed send still leaves the merged identifiers on
        // the config.
        api.sendUserIdentifiersCollectedEvent(domain, identifiers, object : AttentiveApiCallback {
            override fun onFailure(message: String?) {
                Log.e("SMSNativeSDKHelper", "Could not send the user identifiers: $message")
            }

            override fun onSuccess() {
                Log.d("SMSNativeSDKHelper", "Sent the user identifiers")
            }
        })
    }

    fun showAfterDelay(){
        val view: View? = viewRef?.get()
        // The view is held weakly, so once it has been collected, or if it is hosted outside
        // StartActivity, the call returns without scheduling anything.
        if (view == null || view.context !is StartActivity) return
        val activity = view.context as StartActivity
        try {
            // pendingOpen lets at most one overlay task be posted, and this method does not clear
            // it, so repeat calls post nothing while it stays true.
            if (!pendingOpen) {
                pendingOpen = true
                view.postDelayed(SmsOverlayTask(this, view, activity), 1000L)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
