/*
 * On a successful account request, launches the request's URL only for the two known schemes, and
 * only when that scheme's install flag and the signed-in account's matching "new to" flag are both
 * true; other URLs and error responses launch nothing.
 */
package com.alnoro.jallator.helper

import com.alnoro.jallator.info.Account
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.zalrolix.helper.BaseAppInstallHelper
import com.zalrolix.screens.mydeals.upsell.AutoLaunchHelper
import org.json.JSONObject

class RequestAccountCallBack(private val launcher: AutoLaunchHelper.AutoLaunchRequest) : JallaTorAPI.APICallBack() {
    /**
     * The response JSON is not read; the decision rests only on the stored request URL and the
     * account state.
     */
    override fun onSuccess(json: JSONObject?) {
        val launch = this.launcher
        when (val launchUrl = launch.url) {
            "wrendaapp://" -> {
                // A null flag from the invoked provider makes the non-null assertion throw here.
                val pbType = BaseAppInstallHelper.pbType.invoke()!!
                // hasLogin is checked first, so the new-to flag is read only when an account is
                // signed in.
                val isNewToPB = Account.hasLogin() && Account.isNewToPB
                if (pbType && isNewToPB) {
                    AutoLaunchHelper.launch(launchUrl)
                }
                return
            }
            "fpgifts://" -> {
                val fgType = BaseAppInstallHelper.fgType.invoke()!!
                val isNewToGift = Account.hasLogin() && Account.isNewToGift
                if (fgType && isNewToGift) {
                    AutoLaunchHelper.launch(launchUrl)
                }
                return
            }
            else -> return
        }
    }

    /**
     * Errors are ignored, so a failed request never triggers a launch.
     */
    override fun onError(json: JSONObject?) {
    }
}
