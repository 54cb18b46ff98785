package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolix.fpa.composeview.aiposter.SmartAIPosterLoading
import com.zalrolix.fpa.viewmodel.AIPosterViewModel
import com.zalrolix.photoart.R

/**
 * What the AI poster's white overlay shows: after a failed generation a message with a retry
 * button (the tap closes the notice and runs [onErrorRetry]); otherwise the progress ring, which
 * runs while a poster is generated or prepared and, once that ends, completes and tells the view
 * model the loading is over.
 */
@Composable
fun AIPosterLoadingAndError(viewModel: AIPosterViewModel, onErrorRetry: () -> Unit) {
    if (viewModel.showError.value) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(text = stringResource(R.string.strGetPriceErrorTitle))
            Button(onClick = { viewModel.onNoticeButtonClick(onErrorRetry) }) {
                Text(text = stringResource(R.string.strRetry))
            }
        }
    } else {
        SmartAIPosterLoading(
            showSpinner = viewModel.isGenerating.value || viewModel.isProcessing.value,
            onFinished = { viewModel.onLoadingFinished() }
        )
    }
}
