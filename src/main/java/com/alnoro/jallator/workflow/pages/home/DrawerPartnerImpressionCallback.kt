/*
 * Logs the outcome of the drawer partner impression tracking request at debug level, with the
 * response JSON as text or an empty string when none is given.
 */
package com.alnoro.jallator.workflow.pages.home

import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.wrenda.commonlibrary.tools.Log
import org.json.JSONObject

class DrawerPartnerImpressionCallback : JallaTorAPI.APICallBack() {
    override fun  onError(jsonObject: JSONObject?) {
        Log.d("trackDrawerPartnerImpression-onFailed", jsonObject?.toString() ?: "")
    }

    override fun  onSuccess(jsonObject: JSONObject?) {
        Log.d("trackDrawerPartnerImpression-onSuccess", jsonObject?.toString() ?: "")
    }

}
