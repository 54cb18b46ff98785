package com.zalrolix.fpa.composeview.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.ucd.model.Addition

/**
 * The info card of a photo field: the field's info picture (infoPoUrl) at a 0.718 width-to-height
 * ratio, with a 25dp tap area in its top-right corner (the close mark of the picture) that calls
 * [onDismiss].
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ToastMessage(addition: Addition, onDismiss: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth().aspectRatio(0.71794873f)) {
        GlideImage(model = addition.infoPoUrl, contentDescription = "", modifier = Modifier.fillMaxSize())
        Box(
            modifier = Modifier
                .size(25.dp)
                .align(Alignment.TopEnd)
                .clickable(onClick = onDismiss)
                .padding(8.dp)
        )
    }
}
