/*
 * Renders the add-another page from fragment.pageConfig.posterData. It shows a full-screen poster
 * image with a column anchored to the bottom, holding an optional call-to-action button and an
 * optional underlined decline link. The outer kind wraps a freshly built inner instance in
 * PhotoArtApp, so one class serves as both the wrapped entry point and the page body. Clicks go
 * back to the fragment through AddAnotherClickAction: kind 0 for the button and kind 1 for the
 * link.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.zalrolix.fpa.common.PhotoArtApp
import com.zalrolix.fpa.composeview.CommonButton
import com.zalrolix.fpa.composeview.TopCropImage
import com.zalrolix.fpa.helper.ComposeColorUtil

/**
 * Content of the "add another" page. kind 0 wraps the page in PhotoArtApp; any other kind draws
 * the poster image with its call-to-action button and "no thanks" link.
 */
class AddAnotherContentLambda(
    val fragment: AddAnotherFragment,
    val kind: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            // A new kind 1 instance is built and invoked at once as the PhotoArtApp content; it
            // holds no state of its own beyond the fragment.
            0 -> PhotoArtApp(null, true) { AddAnotherContentLambda(fragment, 1)() }
            else -> {
                Box(modifier = Modifier.fillMaxSize()) {
                    val pageConfig = fragment.pageConfig
                    // A null pageConfig or posterData gives a null url, which is passed straight
                    // to TopCropImage.
                    val adImageData = pageConfig?.posterData?.url
                    TopCropImage(
                        url = adImageData,
                        modifier = Modifier.fillMaxSize()
                    )

                    val verticalArrangement = Arrangement.spacedBy(6.dp)
                    val horizontalAlignment = Alignment.CenterHorizontally
                    val alignment = Alignment.BottomCenter

                    // The column is drawn after the image inside the Box, so it sits on top of it.
                    // It is pinned to the bottom center above the navigation bar, with children
                    // spaced 6 dp apart and centered horizontally.
                    Column(
                        modifier = Modifier.align(alignment).navigationBarsPadding().fillMaxWidth(),
                        verticalArrangement = verticalArrangement,
                        horizontalAlignment = horizontalAlignment
                    ) {

                        // The button appears only when ctaButton exists; if neither ctaButton nor
                        // noThanks is set, the column is empty and only the image shows.
                        val data = fragment.pageConfig?.posterData?.ctaButton

                        if (data != null) {
                            val text = data.text
                            // A missing textColor or background stays null and is passed on as
                            // null, so the button keeps its default colours; background colours
                            // the button itself.
                            val textColor = data.textColor?.let { ComposeColorUtil.parseColor(it) }
                            val background = data.background
                            val borderColor = background?.let { ComposeColorUtil.parseColor(it) }

                            // Remembered per fragment so the click handler keeps its identity
                            // across recompositions.
                            val navigateAction = remember(fragment) { AddAnotherClickAction(fragment, 0) }
                            CommonButton(
                                text = text,
                                contentColor = textColor,
                                containerColor = borderColor,
                                onClick = navigateAction
                            )
                        }

                        val thanksConfig = fragment.pageConfig?.posterData?.noThanks

                        if (thanksConfig != null) {
                            val text = thanksConfig.text
                            val textColor = thanksConfig.textColor?.let { ComposeColorUtil.parseColor(it) }
                            // Color.Unspecified makes Text take its color from the style or the
                            // surrounding content color when the config gives none.
                            val color = textColor ?: Color.Unspecified
                            // Because clickable comes before fillMaxWidth and padding, the tap
                            // area is 60% of the column width and also includes the vertical
                            // padding.
                            val textModifier = Modifier
                                .clickable(onClick = remember(fragment) { AddAnotherClickAction(fragment, 1) })
                                .fillMaxWidth(0.6F)
                                .padding(top = 5.dp, bottom = 10.dp)
                            val textStyle = TextStyle(textDecoration = TextDecoration.Underline)
                            val textAlign = TextAlign.Center


                            Text(
                                text = text,
                                modifier = textModifier,
                                color = color,
                                textAlign = textAlign,
                                style = textStyle
                            )
                        }
                    }
                }
            }
        }
    }

}
