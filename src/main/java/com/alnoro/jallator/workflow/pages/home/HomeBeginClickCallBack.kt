/*
 * Result callback for the click_begin_of_home market event posted by HomeBeginClickListener.
 * Success and error are only logged under the click_normal tag, and the JSON body is unused.
 */
package com.alnoro.jallator.workflow.pages.home

import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.wrenda.commonlibrary.tools.Log

import org.json.JSONObject

internal class HomeBeginClickCallBack : JallaTorAPI.APICallBack() {
    override fun onSuccess(json: JSONObject?) {
        Log.d("click_normal", "click_begin_of_home")
    }

    override fun onError(json: JSONObject?) {
        Log.d("click_normal", "click_begin_of_home failed!")
    }
}
