package com.zalrolix.ucd.view

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/**
 * Appends the text of [spanned] (for example HTML read by HtmlCompat) with its bold, italic,
 * underline, strike-through and colour spans as span styles; other spans are dropped.
 */
fun AnnotatedString.Builder.appendSpanned(spanned: Spanned) {
    val offset = length
    append(spanned.toString())
    spanned.getSpans(0, spanned.length, Any::class.java).forEach { span ->
        val style = when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
                Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
                Typeface.BOLD_ITALIC -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
                else -> null
            }
            is UnderlineSpan -> SpanStyle(textDecoration = TextDecoration.Underline)
            is StrikethroughSpan -> SpanStyle(textDecoration = TextDecoration.LineThrough)
            is ForegroundColorSpan -> SpanStyle(color = Color(span.foregroundColor))
            else -> null
        } ?: return@forEach
        addStyle(style, offset + spanned.getSpanStart(span), offset + spanned.getSpanEnd(span))
    }
}
