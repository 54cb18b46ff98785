/*
 * Receives the result of posting the Facebook email and only writes a debug log line for success
 * or failure.
 */
package com.alnoro.jallator.workflow.pages.account

import android.util.Log
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import org.json.JSONObject

class UploadEmailCallback: JallaTorAPI.APICallBack(){
    override fun onSuccess(obj: JSONObject?) {
        Log.d("upload_facebook_email", "SUCCESS")
    }

    override fun onError(obj: JSONObject?) {
        Log.d("upload_facebook_email", "FAILED")
    }
}
