package com.zalrolix.fpa.common

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * FPA Text Style
 * */
object FPATextStyle {

    /**
     * Headline Style
     * */
    private val headlineStyle by lazy {
        // Each style is built once, on first access, and the same instance is reused afterwards.
        TextStyle(
            fontSize = 24.sp,
        )
    }

    /**
     * Subtitle Style
     * */
    private val subtitleStyle by lazy {
        TextStyle(
            fontSize = 20.sp,
        )
    }

    /**
     * Caption Style
     * */
    private val captionStyle by lazy {
        TextStyle(
            fontSize = 16.sp,
        )
    }

    /**
     * Label Style
     * */
    private val labelStyle by lazy {
        TextStyle(
            fontSize = 14.sp,
        )
    }

    /**
     * Button Style
     * */
    private val buttonStyle by lazy {
        TextStyle(
            fontSize = 12.sp,
        )
    }

    /**
     * Body Style
     * */
    private val bodyStyle by lazy {
        TextStyle(
            fontSize = 16.sp,
        )
    }

    /**
     * Footnote Style
     * */
    val footnoteStyle by lazy {
        // The only style exposed directly. It uses the same 12sp size as buttonStyle.
        TextStyle(
            fontSize = 12.sp,
        )
    }

    /**
     * Getter the body text style for Composable view
     * */
    @JvmName("bodyTextStyle")
    fun getBodyStyle(): TextStyle {
        return bodyStyle
    }

    /**
     * Getter the headline text style for Composable view
     * */
    @JvmName("headlineTextStyle")
    fun getHeadlineStyle(): TextStyle {
        return labelStyle
    }
}
