/*
 * Passes Slazzer cut-out results to a path callback: the cut image path on success, or an empty
 * string on error or when no path is given; progress is ignored.
 */
package com.zalrolix.ucd.imageupload

import com.zalrolix.fplib.workflow.slazzer.SlazzerApiHelper
import com.zalrolix.ucd.fragment.SlazzerCutoutCallback

class CutImageBgListener(private val callback: SlazzerCutoutCallback) : SlazzerApiHelper.OnSlazzerListener {
    override fun onProgress(progress: Int, percent: Int) {
    }

    override fun onCompleted(successOnOriginalPhoto: Boolean, cutImagePath: String?) {
        callback.invoke(cutImagePath ?: "")
    }

    override fun onError(error: Int) {
        callback.invoke("")
    }
}
