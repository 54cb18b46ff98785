package com.zalrolix.fpa.common.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Fixed sizes and colours shared by the designer's Compose screens.
 */
object FPAThemeConst {

    class Colors(
        val textColor: Color,
        val colorText2: Color,
        val hintText: Color,
        val buttonContent: Color,
        val negativeButtonContent: Color,
    )

    class Dimens(
        val padding: Dp,
        val cardPadding: Dp,
    )

    object DPSize {
        const val c18 = 18f
    }

    val horizontalPadding: Dp = 16.dp

    val defaultPadding: Dp = 16.dp

    val itemSpacing: Dp = 8.dp

    @JvmField
    val sizeTheme = SizeTheme(padding = 16.dp, spacing = 16.dp, from = 12.dp)

    @JvmField
    val colors = Colors(
        textColor = Color(0xFF333333),
        colorText2 = Color(0xFF757575),
        hintText = Color(0xFF9E9E9E),
        buttonContent = Color(0xFF1E88E5),
        negativeButtonContent = Color(0xFF333333),
    )

    val dimens = Dimens(padding = 16.dp, cardPadding = 12.dp)
}
