package com.zalrolix.swbusiness.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

private val defaultTypography = Typography()

/** The shop screens' text styles: Material's, set in the app's regular font (AppFont). */
@JvmField
val AppTypography = Typography(
    displayLarge = defaultTypography.displayLarge.copy(fontFamily = AppFont.regularFontFamily),
    displayMedium = defaultTypography.displayMedium.copy(fontFamily = AppFont.regularFontFamily),
    displaySmall = defaultTypography.displaySmall.copy(fontFamily = AppFont.regularFontFamily),
    headlineLarge = defaultTypography.headlineLarge.copy(fontFamily = AppFont.regularFontFamily),
    headlineMedium = defaultTypography.headlineMedium.copy(fontFamily = AppFont.regularFontFamily),
    headlineSmall = defaultTypography.headlineSmall.copy(fontFamily = AppFont.regularFontFamily),
    titleLarge = defaultTypography.titleLarge.copy(fontFamily = AppFont.regularFontFamily),
    titleMedium = defaultTypography.titleMedium.copy(fontFamily = AppFont.regularFontFamily),
    titleSmall = defaultTypography.titleSmall.copy(fontFamily = AppFont.regularFontFamily),
    bodyLarge = defaultTypography.bodyLarge.copy(fontFamily = AppFont.regularFontFamily),
    bodyMedium = defaultTypography.bodyMedium.copy(fontFamily = AppFont.regularFontFamily),
    bodySmall = defaultTypography.bodySmall.copy(fontFamily = AppFont.regularFontFamily),
    labelLarge = defaultTypography.labelLarge.copy(fontFamily = AppFont.regularFontFamily),
    labelMedium = defaultTypography.labelMedium.copy(fontFamily = AppFont.regularFontFamily),
    labelSmall = defaultTypography.labelSmall.copy(fontFamily = AppFont.regularFontFamily),
)

/** The shop screens' theme: Material 3 with [AppTypography]. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(typography = AppTypography, content = content)
}
