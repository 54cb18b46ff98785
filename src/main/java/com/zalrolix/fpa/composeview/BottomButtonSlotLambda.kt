/*
 * Supplies a bottom-slot composable as an object, so it can be passed wherever a @Composable () ->
 * Unit is expected. The two constructors take the same three values and differ only in parameter
 * order. That order picks the layout: the first sets kind 0 for a centred CommonButton, and the
 * second sets kind 1 for a full-width clickable image loaded by Glide. invoke checks kind on each
 * composition and draws only that branch.
 */
package com.zalrolix.fpa.composeview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.photoart.R

class BottomButtonSlotLambda : @Composable () -> Unit {

    /**
     * 0 draws the text button; any other value, which here means 1, draws the image.
     */
    val kind: Int
    val onClick: () -> Unit
    val enabled: Boolean
    /**
     * In kind 0 this is the button label, and null shows the txt_continue string. In kind 1 it is
     * passed to GlideImage as the image model.
     */
    val text: String?

    constructor(text: String?, enabled: Boolean, onClick: () -> Unit) {
        kind = 0
        this.onClick = onClick
        this.enabled = enabled
        this.text = text
    }

    constructor(onClick: () -> Unit, enabled: Boolean, text: String?) {
        kind = 1
        this.onClick = onClick
        this.enabled = enabled
        this.text = text
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    override fun invoke() {
        if (kind == 0) {
            val text = text
            val enabled = enabled
            val onClick = onClick
            // Button
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CommonButton(
                    text ?: stringResource(R.string.txt_continue),
                    enabled = enabled,
                    onClick = onClick
                )
            }
        } else {
            val onClick = onClick
            val enabled = enabled
            val text = text
            // In this branch enabled does not gate the click. It only picks the side padding,
            // 140dp when true and 34dp when false, so the image is narrower when enabled.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .debounceClick { onClick() }
                    .padding(horizontal = if (enabled) 140.dp else 34.dp)
            ) {
                // FillWidth scales the image to the box width and lets its height follow the
                // aspect ratio.
                GlideImage(
                    model = text,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
    }
}
