/*
 * Draws the content of a top app bar row: a back arrow button that calls onNavigationClick, then
 * an embedded Android view. The view's factory and its update callback are two
 * CartBadgeInflater instances (the cart badge view) built from the same tintKey and onSearchClick.
 */
package com.zalrolix.fpa.pages.fragment

import android.view.View
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Actions of the search result top app bar: a navigation button followed by an embedded Android view.
 */
class SearchResultAppBarContent(
    val onNavigationClick: () -> Unit,
    val onSearchClick: () -> Unit,
    val tintKey: Int
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
        IconButton(onClick = onNavigationClick) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }

        // kind 0 creates the view, kind 1 updates it
        val cartActions = remember(onSearchClick, tintKey) { CartBadgeInflater(tintKey, 0, onSearchClick) }
        // Both lambdas are remembered on onSearchClick and tintKey, so AndroidView keeps the same
        // factory and update objects until one of those inputs changes.
        val cartUpdate = remember(onSearchClick, tintKey) { CartBadgeInflater(tintKey, 1, onSearchClick) }

        AndroidView(factory = { cartActions(it) as View }, update = { cartUpdate(it) })
    }

}
