/*
 * Shows caller content in a bottom sheet under a header built from onCancel, onDone and title;
 * dismissing the sheet also calls onCancel.
 */
package com.zalrolix.fpa.composeview.form

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.zalrolix.fpa.composeview.CommonBottomSheet

@Composable
fun CommonFormBottomSheet(
    title: String,
    onDone: () -> Unit,
    onCancel: () -> Unit,
    content: @Composable () -> Unit
) {
    CommonBottomSheet(onDismissRequest = { onCancel() }) {
        Column {
            CommonTopContent(
                onCancel, onDone, title
            )
            content()
        }
    }
}
