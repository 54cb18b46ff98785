package com.zalrolix.fpa.composeview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.zalrolix.photoart.R

/**
 * The page's bottom bar: a white strip (sized by the caller's modifier) with the common button
 * centred in it; the label defaults to "Continue".
 */
@Composable
fun BottomButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    Box(modifier = modifier.background(Color.White), contentAlignment = Alignment.Center) {
        CommonButton(text = text ?: stringResource(R.string.txt_continue), enabled = enabled, onClick = onClick)
    }
}
