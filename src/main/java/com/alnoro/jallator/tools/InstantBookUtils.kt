package com.alnoro.jallator.tools

import android.app.Activity
import com.alnoro.jallator.utilities.networking.ImageUploadHelper
import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.zalrolix.utils.LoadingHandler
import org.json.JSONObject

/** The instant book upsell: its preview, which the server builds from the cart's photos. */
object InstantBookUtils {

    /** The server's last instant book preview answer; null before one arrived. */
    @JvmStatic
    var previewInfo: JSONObject? = null

    /**
     * The answer to the preview request (JallaTorAPI.requestInstantPreview) started on [activity]
     * behind a loading dialog: the dialog closes either way; a preview that came back is kept and
     * the instant book goes on to the upload of its photos, as an accepted instant book upsell
     * does.
     */
    class PreviewCallback(private val activity: Activity) : JallaTorAPI.APICallBack() {
        override fun onSuccess(result: JSONObject?) {
            LoadingHandler.dismissProgress(activity)
            previewInfo = result
            if (!activity.isFinishing) {
                ImageUploadHelper.showUploadProgress(activity, true)
            }
        }

        override fun onError(result: JSONObject?) {
            LoadingHandler.dismissProgress(activity)
        }
    }
}
