package com.zalrolix.ucd.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The design preview's menu: the comment box where the shopper types a comment for the design.
 * [comment] holds the text; each edit is written back to it and handed to [onCommentChanged].
 * While the box is empty it shows the comment hint ([ucdPreviewMenuLambda]).
 */
@Composable
fun UCDPreviewMenuView(comment: MutableStateFlow<String>, onCommentChanged: (String) -> Unit) {
    val text by comment.collectAsState()
    OutlinedTextField(
        value = text,
        onValueChange = {
            comment.value = it
            onCommentChanged(it)
        },
        placeholder = { ucdPreviewMenuLambda.invoke(currentComposer, 0) },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
    )
}
