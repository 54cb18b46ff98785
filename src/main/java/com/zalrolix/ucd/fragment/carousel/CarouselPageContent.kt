/*
 * Renders one page of a pager as a carousel card. The pager's page number is mapped onto the
 * fragment's carousel list by modulo, and the item currently shown is recorded on the fragment.
 * The fragment is then asked to load the page's image into shared aspect-ratio and overlay state.
 * The card is drawn only once that load sets a positive aspect ratio. It then shows either the
 * fragment's overlay preview or a cropped Glide image, plus an optional caption. Every page drawn
 * by one instance reads and writes the same aspectRatioState and showOverlayState objects.
 */
package com.zalrolix.ucd.fragment.carousel

import android.content.res.Configuration

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil
import com.zalrolix.fpa.helper.ComposeColorUtil
import com.zalrolix.swbusiness.components.categories.views.CardGraphicsLayer
import com.zalrolix.ucd.model.categorys.ScaleInfo

import kotlinx.coroutines.CoroutineScope

/**
 * The pager's page content: one instance holds the fixed inputs, and the pager's content lambda
 * calls invoke with the page index for each page it composes.
 */
class CarouselPageContent(
    private val pageCount: Int,
    private val fragment: MDCarouselFragment,
    private val pagerState: PagerState,
    private val scaleInfo: ScaleInfo,
    private val maxWidth: Dp,
    private val maxScale: Float,
    private val coroutineScope: CoroutineScope,
    private val aspectRatioState: MutableState<Float>,
    private val showOverlayState: MutableState<Boolean>,
    private val configuration: Configuration
) {
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    operator fun invoke(
        scope: PagerScope,
        page: Int
    ) {
        // Wraps any page number into list range: with pageCount 3, page 7 gives index 1. pageCount
        // must be positive, or the modulo throws ArithmeticException, and the list must hold at
        // least pageCount entries.
        val moduloIndex = page % pageCount
        val product = fragment.getCarouselData().list[moduloIndex]
        // Runs on every page composition and uses pagerState.currentPage rather than this page, so
        // every composing page writes the ids of the current item; a null list entry leaves both
        // ids null.
        fragment.selectedDesignId = fragment.getCarouselData().list[pagerState.currentPage % pageCount]?.designId
        fragment.selectedProductId = fragment.getCarouselData().list[pagerState.currentPage % pageCount]?.productId

        // Prefers the overlay URL. Without one, devices where DeviceExtUtil limits content width
        // use the iPad sample image, falling back to the regular sample image. A null product
        // gives a null url.
        val url = product?.let {
            it.overlayInfo?.overlayUrl
                ?: if (DeviceExtUtil.needLimitContentWidth(AppInfo.getApplication())) {
                    it.ipadSampleImageUrl ?: it.sampleImageUrl
                } else {
                    it.sampleImageUrl
                }
        }

        // Keyed on url, so the load runs once while this page stays composed and restarts only if
        // the URL changes; its result reaches the UI through aspectRatioState and
        // showOverlayState.
        LaunchedEffect(url) {
            fragment.loadCarouselImage(
                moduloIndex,
                scaleInfo,
                url,
                aspectRatioState,
                showOverlayState
            )
        }

        // distance of this page from the current one, used by the layer transform
        val pageOffset = pagerState.currentPage - page

        Box(
            modifier = Modifier
                .widthIn(max = maxWidth)
                .graphicsLayer(
                    remember(maxScale, pageOffset) {
                        // Remembered by maxScale and pageOffset, so a new layer is built only when
                        // this page's distance from the current page changes, e.g. from 0 to -1
                        // when the pager moves one page back.
                        CardGraphicsLayer(maxScale, pageOffset, 2)
                    }
                )
                .clickable(interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = remember(coroutineScope, pagerState, page, fragment, product) {
                        // Remembered by its inputs so recomposition reuses the same click handler;
                        // indication = null means a tap shows no visual feedback.
                        CarouselPageClick(
                            coroutineScope,
                            pagerState,
                            page,
                            fragment,
                            product
                        )
                    })
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Until loadCarouselImage stores a positive ratio, only the empty outer Box and
                // Column are laid out; aspectRatio also requires a value above zero.
                if (aspectRatioState.value > 0) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(aspectRatioState.value)
                            .background(
                                product?.backgroundColor
                                    ?.let { ComposeColorUtil.parseColor(it) } ?: Color.Unspecified
                            )
                    ) {
                        // With showOverlayState true and overlayInfo present, the fragment's
                        // overlay preview is drawn; if overlayInfo is null, the run block shows
                        // the Glide image instead. With showOverlayState false, the coloured box
                        // stays empty.
                        if (showOverlayState.value)
                            product?.overlayInfo?.let {
                                fragment.OverlayPreview(
                                    it,
                                    configuration
                                )
                            }
                                ?: kotlin.run {
                                    // Crop fills the aspect-ratio box completely, so an image
                                    // whose ratio differs loses its edges instead of being
                                    // letterboxed.
                                    GlideImage(
                                        model = url,
                                        contentDescription = "foil",
                                        modifier = Modifier
                                            .fillMaxSize(),
                                        alignment = Alignment.Center,
                                        contentScale = ContentScale.Crop,
                                    )
                                }
                    }

                    // Null or empty captions are skipped, so no text and no 40dp of vertical
                    // padding are added below the image.
                    product?.caption?.takeIf { it.isNotEmpty() }?.let { caption ->
                        Text(
                            text = caption,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(vertical = 20.dp)
                                .fillMaxWidth(),
                            color = Color.White,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}
