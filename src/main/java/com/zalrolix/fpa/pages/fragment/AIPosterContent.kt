/*
 * Draws a full-width, centred panel that shows either a loading view or an error notice, based on
 * the state passed to the constructor. The class implements the composable function type, so an
 * instance can be used wherever a `@Composable () -> Unit` content lambda is expected. When both
 * the loading and error conditions hold, loading wins. When neither holds, the box stays empty.
 * The end of the loading run and error-button clicks both go to the view model.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.fpa.composeview.CommonButton
import com.zalrolix.fpa.composeview.aiposter.SmartAIPosterLoading
import com.zalrolix.fpa.viewmodel.AIPosterViewModel
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.NoticeInfo

/**
 * All inputs are read-only vals, so any change in state means building a new instance rather than
 * mutating this one.
 */
internal class AIPosterContent(
    private val isLoading: Boolean,
    private val loadingNotice: NoticeInfo?,
    private val hasErrorNotice: Boolean,
    private val errorNotice: NoticeInfo?,
    private val showSpinner: Boolean,
    private val progressSeconds: Int,
    private val viewModel: AIPosterViewModel,
    private val fontScale: Float,
    private val onButtonClick: () -> Unit,
) : @Composable () -> Unit {
    
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier.fillMaxWidth().background(Color.White),
            contentAlignment = Alignment.Center,
        ) {
            // Loading state
            val currLoadingNotice = loadingNotice
            // Copying the nullable notices into locals lets the null checks below narrow them to
            // non-null inside each branch.
            val currErrorNotice = errorNotice
            // If isLoading is true but loadingNotice is null, control falls through to the error
            // check instead of showing an empty loading view.
            if (isLoading && currLoadingNotice != null) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 40.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The duration is converted from seconds to milliseconds, for example 5
                    // becomes 5000. When the run completes, the view model is told through
                    // onLoadingFinished.
                    SmartAIPosterLoading(
                        showSpinner = showSpinner,
                        durationMs = progressSeconds * 1000,
                        onFinished = { viewModel.onLoadingFinished() },
                    )
                    
                    val title = currLoadingNotice.title
                    // Each Spacer sits inside its null check, so a missing title or subtitle
                    // leaves no stray gap.
                    if (title != null) {
                        Spacer(modifier = Modifier.height(40.dp))
                        // Loading text size follows fontScale, for example 16.sp × 1.25 gives
                        // 20.sp.
                        Text(
                            text = title,
                            color = FPAThemeConst.colors.textColor,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 16.sp * fontScale,
                            textAlign = TextAlign.Center,
                        )
                    }
                    
                    val subTitle = currLoadingNotice.subTitle
                    if (subTitle != null) {
                        Spacer(modifier = Modifier.height(12.dp))
                        // lineHeight is fixed at 22.sp and is not multiplied by fontScale.
                        Text(
                            text = subTitle,
                            color = colorResource(R.color.ai_poster_loading_hint),
                            fontWeight = null,
                            fontSize = 16.sp * fontScale,
                            lineHeight = 22.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            } else if (hasErrorNotice && currErrorNotice != null) {
                // Same layout as the loading column but without the progress view.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 40.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    val title = currErrorNotice.title
                    if (title != null) {
                        // No Spacer precedes the error title, so it starts directly after the
                        // column's 40.dp top padding.
                        Text(
                            text = title,
                            color = FPAThemeConst.colors.textColor,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                    
                    val subTitle = currErrorNotice.subTitle
                    if (subTitle != null) {
                        Spacer(modifier = Modifier.height(12.dp))
                        Text(
                            text = subTitle,
                            color = colorResource(R.color.ai_poster_loading_hint),
                            fontWeight = null,
                            fontSize = 16.sp,
                            lineHeight = 22.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                    
                    val buttonTitle = currErrorNotice.buttonTitle
                    
                    // Both null and empty button titles hide the button and its 40.dp spacer.
                    if (buttonTitle != null && buttonTitle.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(40.dp))
                        // The button width is kept between 160.dp and 280.dp. The click hands
                        // onButtonClick to the view model rather than calling it directly.
                        CommonButton(
                            text = buttonTitle,
                            modifier = Modifier.widthIn(160.dp, 280.dp),
                            onClick = { viewModel.onNoticeButtonClick(onButtonClick) },
                        )
                    }
                }
            }
        }
    }
}
