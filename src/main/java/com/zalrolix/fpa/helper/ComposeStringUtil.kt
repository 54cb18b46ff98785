package com.zalrolix.fpa.helper

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

/** Text from the server made ready for Compose. */
object ComposeStringUtil {
    /** The server's text may carry HTML markup (bold, colour, line breaks); it becomes styled text. Null is empty. */
    fun toDisplayText(text: String?): AnnotatedString = AnnotatedString.fromHtml(text ?: "")
}
