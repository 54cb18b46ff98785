package com.zalrolix.account

import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import org.json.JSONObject

/**
 * Answer of the Facebook email upload made by LoginByFaceBook: the upload only informs the server,
 * so neither result changes the sign-in flow.
 */
class UploadFacebookEmailCallback : ApiCallback<JSONObject?>() {
    override fun onSuccess(data: JSONObject?) {
    }
}
