package com.zalrolix.swbusiness.components.categories.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The small-print disclaimer under a category list (sale terms and processing times). */
@Composable
fun DisclaimerView(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        color = Color.Gray,
        fontSize = 11.sp,
        lineHeight = 14.sp,
    )
}
