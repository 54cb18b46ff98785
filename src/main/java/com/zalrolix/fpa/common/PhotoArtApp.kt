/*
 * Wraps content in FPATheme, calling the optional overlay composable before content; a null
 * overlay is skipped.
 */
package com.zalrolix.fpa.common

import androidx.compose.runtime.Composable
import com.zalrolix.fpa.common.theme.FPATheme

@Composable
fun PhotoArtApp(
    overlay: (@Composable () -> Unit)? = {},
    isScrolled: Boolean = false,
    content: @Composable () -> Unit,
) {
    FPATheme {
        overlay?.invoke()
        content()
    }
}
