/*
 * Finishes an auto-login attempt for StartActivity. Failure is logged and reported as an
 * unsuccessful login. Success records the registration with attribution and analytics, then
 * reports a successful login. fromApp only appears in log messages, and loginType becomes an
 * analytics user property.
 */
package com.alnoro.jallator.workflow.pages.home

import com.alnoro.jallator.helper.AmplitudeValueHelper
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Price
import com.alnoro.wrenda.commonlibrary.model.TrackEvent
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.FacebookEventHelper
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.attribution.AttributionFacade
import org.json.JSONObject

class AutoLoginCallback(val activity: StartActivity, val fromApp: String?, val loginType: String?) : Account.AccountAPICallback {
    override fun onFailure(json: JSONObject?) {
        Log.i("AutoLogin", "$fromApp" + "generateSessionKey onFailed")
        activity.onLoginComplete(false)
    }

    override fun onSuccess(json: JSONObject?) {
        Log.i("AutoLogin", "$fromApp generateSessionKey onSuccess")

        // The Facebook registration event is skipped whenever the client-side Facebook event
        // switch in Price is on.
        if (!Price.isClientFacebookEventDisable) {
            FacebookEventHelper.trackRegistration(TrackEvent.LoginType.AutoLogin, Account.baseId)
        }
        AttributionFacade.trackRegistration(Account.baseId, "AutoLogin")

        AmplitudeEventHelper.setUserProperty("LoginType", loginType)
        AmplitudeValueHelper.setUserProperties()
        activity.onLoginComplete(true)
    }

}
