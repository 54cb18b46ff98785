/*
 * Shows the view model's data with a loading overlay and error handling layered on top, all inside
 * one full-size Box. It reads the data, isLoading and error flows with
 * collectAsStateWithLifecycle, so any change in them recomposes this container. Later children of
 * the Box draw above earlier ones, so the order is content, then spinner overlay, then error UI.
 */
package com.zalrolix.fpa.common.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalrolix.swbusiness.utils.NetworkViewModel

@Composable
fun <T> LoadingStateContainer(
    viewModel: NetworkViewModel<T>,
    modifier: Modifier = Modifier,
    shouldShowError: (Throwable) -> Boolean = { _ -> true },
    errorContent: @Composable (Throwable) -> Unit = {},
    content: @Composable (T) -> Unit
) {
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // While data is null, content is not called at all, so content always gets a non-null
        // value.
        val data = viewModel.data.collectAsStateWithLifecycle().value
        if (data != null) {
            content(data)
        }
        val isLoading = viewModel.isLoading.collectAsStateWithLifecycle().value
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // Takes the touches over the loading overlay so the content underneath does not get them
                        awaitPointerEventScope {
                            while (true) {
                                // Initial pass events reach this overlay before the content
                                // underneath, and the loop never ends while the overlay is shown.
                                awaitPointerEvent(PointerEventPass.Initial)
                            }
                        }
                    }
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }
        // With the defaults, shouldShowError returns true and errorContent is empty, so an error
        // shows nothing unless a caller passes errorContent. The default dialog calls
        // viewModel.clearError() from its callback.
        viewModel.error.collectAsStateWithLifecycle().value?.let {
            if (shouldShowError(it)) {
                // 如果布尔值为 true，就显示自定义的可组合内容
                errorContent(it)
            } else {
                // 如果布尔值为 false，则显示默认的错误对话框
                ApiErrorDialog(it) { viewModel.clearError() }
            }
        }
    }
}
