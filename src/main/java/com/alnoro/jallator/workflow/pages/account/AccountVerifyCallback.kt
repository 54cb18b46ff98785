/*
 * Forwards the server's answer to a Facebook-token login to the owner's faceBookCallback, which
 * must be set before either method runs. Success also records registration events, and failure
 * records an Amplitude failure event.
 */
package com.alnoro.jallator.workflow.pages.account

import com.alnoro.jallator.info.Account
import com.alnoro.jallator.info.Price
import com.alnoro.wrenda.commonlibrary.model.TrackEvent
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.FacebookEventHelper
import com.alnoro.wrenda.commonlibrary.tools.attribution.AttributionFacade
import org.json.JSONObject

class AccountVerifyCallback(private val owner: LoginByFaceBook, private val firstName : String, private val lastName : String, private val userId : String): Account.AccountAPICallback{
    override fun onSuccess(obj: JSONObject?) {
        // The Facebook registration event is skipped when the client disables it, but attribution
        // is tracked either way.
        if (!Price.isClientFacebookEventDisable) {
            FacebookEventHelper.trackRegistration(TrackEvent.LoginType.Facebook, Account.baseId)
        }
        // Track attribution event
        AttributionFacade.trackRegistration(Account.baseId, "Facebook")
        owner.faceBookCallback!!.onBindResult(false, null, null, null, obj)
    }

    override fun onFailure(obj: JSONObject?) {
        // Unlike success, failure hands back the Facebook first name, last name and id along with
        // the response.
        owner.faceBookCallback!!.onBindResult(false, firstName, lastName, userId, obj)
        AmplitudeEventHelper.accountLogInLogInReceivedFailure()
    }
}
