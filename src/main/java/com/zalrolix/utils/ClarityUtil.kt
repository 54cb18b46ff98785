package com.zalrolix.utils

import android.view.View
import com.microsoft.clarity.Clarity

/**
 * Session-recording helpers: views showing the user's photos or payment data are masked, and a few
 * views are shown again. Nothing is passed on while clarifyDisabled is set (Price copies the
 * remote switch into it).
 */
object ClarityUtil {
    @JvmField
    var clarifyDisabled = false

    @JvmStatic
    fun maskViewClarity(view: View?) {
        if (clarifyDisabled || view == null) return
        Clarity.maskView(view)
    }

    @JvmStatic
    fun unMaskViewClarity(view: View?) {
        if (clarifyDisabled || view == null) return
        Clarity.unmaskView(view)
    }

    @JvmStatic
    fun setCustomTag(key: String?, value: String?) {
        if (clarifyDisabled || key == null || value == null) return
        Clarity.setCustomTag(key, value)
    }
}
