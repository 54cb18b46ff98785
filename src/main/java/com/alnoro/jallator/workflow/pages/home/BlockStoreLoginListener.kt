/*
 * Receives auto-login data stored in block store as JSON and starts a session-key login from it.
 * When the JSON parses to null, has no session key, or block store fails, control falls back to
 * the StartActivity's own auto-login check. Otherwise the locale may be updated first, and
 * Account.tryAutoLogin is called with an AutoLoginCallback carrying the source app and login type.
 */
package com.alnoro.jallator.workflow.pages.home

import android.text.TextUtils
import com.google.gson.Gson
import com.alnoro.jallator.FPLocaleManager
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.tools.PersistData
import com.alnoro.wrenda.commonlibrary.autologin.AutoLoginInfo
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.fp.commonbusiness.blockstore.BlockStoreManager

class BlockStoreLoginListener(val activity: StartActivity) : BlockStoreManager.OnStoreDataGetListener {
    override fun onDataGet(json: String) {
        val autoLoginInfo = Gson().fromJson(json, AutoLoginInfo::class.java)
        val activity = activity
        if (autoLoginInfo == null || TextUtils.isEmpty(autoLoginInfo.getSessionkey())) {
            activity.checkAutoLogin()
            return
        }

        Log.i("AutoLogin", "block store sessionKey found")
        PurpleRainApp.lastInstance
        val persistData = PersistData.instance()
        // An absent preference counts as true, so the stored country and language are applied
        // unless the flag is explicitly false.
        if (persistData.prefs.getBoolean("app_version_updated", true)) {

            var country = autoLoginInfo.getCountry()
            val locale = autoLoginInfo.getLanguage()
            if ("UK".equals(country, ignoreCase = true))
            {
                country = "GB"
            }
            FPLocaleManager.sharedManager().updateLocale(country, locale)
        }
        val sessionKey = autoLoginInfo.getSessionkey()
        val fromApp = autoLoginInfo.getFromApp()
        val loginType = autoLoginInfo.getLoginType()
        Account.tryAutoLogin(fromApp, sessionKey, AutoLoginCallback(activity, fromApp, loginType))
    }

    override fun onFailed() {
        activity.checkAutoLogin()
    }

}
