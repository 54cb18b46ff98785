/*
 * Pieces of the universal designer's product page (PDP) shared with the photo-art pages: the
 * product's description text.
 */
package com.zalrolix.ucd.view.mduucd

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The product's description under its options, full width, in the body text style. */
@Composable
fun PdpProductDescription(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        color = Color(0xFF333333),
        fontSize = 14.sp,
        lineHeight = 20.sp,
    )
}
