package com.alnoro.wrenda.commonlibrary.tools.html

import android.content.Context
import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Turns the server's HTML snippets into styled text. */
class HtmlTagFormatter {
    fun fromHtml(context: Context?, html: String?): Spanned =
        HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
}
