/*
 * Response callback for the photo-selection Next tracking event; it ignores success, failure and
 * finish.
 */
package com.alnoro.jallator.workflow.pages.home

import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback

import org.json.JSONObject

class PhotoSelectionNextTrackCallback : ApiCallback<JSONObject>() {
    override fun onSuccess(json: JSONObject) {

    }

    override fun onFailure(message: String?) {

    }

    override fun onFinish() {

    }
}
