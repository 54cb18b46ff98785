package com.alnoro.wrenda.commonlibrary.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.alnoro.wrenda.commonlibrary.tools.graphics.ColorUtil
import org.json.JSONObject

/**
 * A banner line whose text and colours come from the server as JSON: "text" (HTML allowed),
 * "text_color" and "bg_color". With animate, a text wider than the banner scrolls.
 */
class LiveText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        isSingleLine = true
    }

    fun loadContent(json: JSONObject?, animate: Boolean) {
        if (json == null) return
        text = HtmlCompat.fromHtml(json.optString("text", ""), HtmlCompat.FROM_HTML_MODE_LEGACY)
        json.optString("text_color", "").takeIf { it.isNotEmpty() }?.let { setTextColor(ColorUtil.colorWithHexString(it)) }
        json.optString("bg_color", "").takeIf { it.isNotEmpty() }?.let { setBackgroundColor(ColorUtil.colorWithHexString(it)) }
        if (animate) {
            ellipsize = TextUtils.TruncateAt.MARQUEE
            marqueeRepeatLimit = -1
            isSelected = true
        } else {
            ellipsize = TextUtils.TruncateAt.END
            isSelected = false
        }
    }
}
