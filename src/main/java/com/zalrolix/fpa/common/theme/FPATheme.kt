/*
 * Wraps composable content in MaterialTheme with a light color scheme. Primary and secondary come
 * from app color resources, and the rest are fixed colors.
 */
package com.zalrolix.fpa.common.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.zalrolix.photoart.R

@Composable
fun FPATheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = colorScheme,
        content = content
    )
}

private val colorScheme: ColorScheme
    /**
     * The getter must be composable because colorResource reads resources from the composition;
     * each access builds a new scheme.
     */
    @Composable
    get() = lightColorScheme(
        primary = colorResource(R.color.primary_color),
        onPrimary = Color.White,
        inversePrimary = Color.White,
        secondary = colorResource(R.color.accent_color),
        onSecondary = Color.White,
        background = Color.White,
        surface = Color.White,
        onSurface = Color.Black,
        error = Color.Red,
        onError = Color.White,
        outlineVariant = Color(0xFFEFEFEF),
    )
