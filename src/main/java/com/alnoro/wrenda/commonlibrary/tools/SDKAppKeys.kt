/*
 * Holds default analytics SDK keys and reconciles them with the keys in a server JSON object,
 * writing any differing value into AppConfigManager's config. init must run first to set the
 * defaults. Each lookup then prefers the configured value and falls back to the default when it is
 * null. After an app upgrade, init nulls every stored key so the defaults apply again.
 */
package com.alnoro.wrenda.commonlibrary.tools

import android.text.TextUtils
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.config.AppConfigManager
import com.zalrolix.shadowshield.ShadowShield
import org.json.JSONObject

object SDKAppKeys {
    /**
     * Chooses between the "amplitude_pro" and "amplitude_dev" server fields.
     */
    var proMode: Boolean = false

    var defaultAmplitudeKey: String = ""
    var defaultAppFlyerKey: String = ""
    /**
     * init does not set this, so it stays empty unless assigned directly.
     */
    var defaultAdjustAppToken: String = ""
    var defaultTiktokAppId: String = ""
    var defaultTiktokAppSecret: String = ""

    fun init(proMode: Boolean, defaultAmplitudeKey: String, defaultAppFlyerKey: String,defaultTiktokAppId: String="",defaultTiktokAppSecret: String="") {
        this.proMode = proMode
        this.defaultAmplitudeKey = defaultAmplitudeKey
        this.defaultAppFlyerKey = defaultAppFlyerKey
        this.defaultTiktokAppId = defaultTiktokAppId
        this.defaultTiktokAppSecret = defaultTiktokAppSecret

        if (AppInfo.isAppUpgrade()) {
            // 升级后清除已保存的 key，重新使用默认值
            AppConfigManager.updateConfig {
                it.copy(
                    appAmplitudeKey = null,
                    appFlyerKey = null,
                    adjustAppToken = null,
                    tiktokAppId = null,
                    tiktokAppSecret = null
                )
            }
        }
    }

    interface OnSDKAppKeysListener {
        fun onAppKeysChanged()
    }

    /**
     * Notified only when the Amplitude key changes, not for the other keys.
     */
    var listener: OnSDKAppKeysListener? = null

    fun syncSdkAppKeys(sdkAppKeys: JSONObject) {

        val android = sdkAppKeys.optJSONObject("Android")
        if (android != null) {

            val amplitudeKey: String? =
                AppConfigManager.getConfig().appAmplitudeKey ?: defaultAmplitudeKey
            // optString yields an empty string for a missing field, so an absent Amplitude or
            // AppsFlyer entry overwrites the stored key with an empty value.
            val serverAmplitudeKey = android.optString(if (proMode) "amplitude_pro" else "amplitude_dev")
            // Compares against the stored key or, if none, the default. For example, stored null,
            // default "a" and server "a" means no update and no listener call.
            if (!TextUtils.equals(amplitudeKey, serverAmplitudeKey)) {
                AppConfigManager.updateConfig {
                    it.copy(
                        appAmplitudeKey = serverAmplitudeKey
                    )
                }
                listener?.onAppKeysChanged()
            }

            val appflyerKey: String? =
                AppConfigManager.getConfig().appFlyerKey ?: defaultAppFlyerKey
            val serverAppflyerKey = android.optString("appsflyer")
            if (!TextUtils.equals(appflyerKey, serverAppflyerKey)) {
                AppConfigManager.updateConfig { it.copy(appFlyerKey = serverAppflyerKey) }
            }

            // Adjust and TikTok values are only compared when the field is present, so an absent
            // entry keeps the current value.
            if(android.has("adjust")) {
                val adjustToken: String? =
                    AppConfigManager.getConfig().adjustAppToken ?: defaultAdjustAppToken
                val serverAdjustToken = android.optString("adjust")
                if (!TextUtils.equals(adjustToken, serverAdjustToken)) {
                    AppConfigManager.updateConfig { it.copy(adjustAppToken = serverAdjustToken) }
                }
            }

            val appId: String? =
                AppConfigManager.getConfig().tiktokAppId ?: defaultTiktokAppId
            if (android.has("tiktok_app_id")) {
                val serverAppId = android.optString("tiktok_app_id")
                if (!TextUtils.equals(appId, serverAppId)) {
                    AppConfigManager.updateConfig { it.copy(tiktokAppId = serverAppId) }
                }
            }

            val appSecret: String? =
                AppConfigManager.getConfig().tiktokAppSecret ?: defaultTiktokAppSecret
            if (android.has("tiktok_app_secret")) {
                val serverAppSecret = android.optString("tiktok_app_secret")
                if (!TextUtils.equals(appSecret, serverAppSecret)) {
                    AppConfigManager.updateConfig { it.copy(tiktokAppSecret = serverAppSecret) }
                }
            }
        }
    }
    fun getAmplitudeKey(): String {
        val amplitudeKey: String =
            AppConfigManager.getConfig().appAmplitudeKey ?: defaultAmplitudeKey
        // The stored or default key is passed through ShadowShield.fklhsf, and that result is
        // returned.
        return ShadowShield.fklhsf(amplitudeKey)
    }

}
