/*
 * Holds two shared Compose font families, each built from a single bundled font resource.
 */
package com.zalrolix.swbusiness.ui

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.zalrolix.photoart.R

//字体统一设置
object AppFont {
    //SourceSansPro-Regular
    val regularFontFamily = FontFamily(Font(R.font.sourcesanspro_regular))
    val commonFontFamily = FontFamily(Font(R.font.copse_regular))
}
