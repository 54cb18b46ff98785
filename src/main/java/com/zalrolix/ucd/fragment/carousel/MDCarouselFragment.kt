package com.zalrolix.ucd.fragment.carousel

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.google.gson.Gson
import com.zalrolix.fpa.common.view.HorizontalPagerIndicator
import com.zalrolix.ucd.fragment.UCDBaseFragment
import com.zalrolix.ucd.model.categorys.MDCarouselData
import com.zalrolix.ucd.model.categorys.OverlayInfo
import com.zalrolix.ucd.model.categorys.ScaleInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Carousel of a product's designs: one card per product of [getCarouselData] (passed as JSON in
 * the [ARG_CAROUSEL_DATA] argument), paged sideways and wrapping round. The card in the middle is
 * the selected one ([selectedProductId]/[selectedDesignId]); tapping it ([onCarouselClick]) hands
 * those ids to the host as the fragment result [REQUEST_KEY].
 */
class MDCarouselFragment : UCDBaseFragment() {

    companion object {
        const val tag = "MDCarouselFragment"
        const val ARG_CAROUSEL_DATA = "carousel_data"
        const val REQUEST_KEY = "md_carousel_select"
        const val RESULT_PRODUCT_ID = "product_id"
        const val RESULT_DESIGN_ID = "design_id"

        /** Pages the pager offers when it wraps round: the cards repeat over this many pages. */
        private const val LOOP_PAGE_COUNT = 10_000

        fun newInstance(data: MDCarouselData): MDCarouselFragment = MDCarouselFragment().apply {
            arguments = bundleOf(ARG_CAROUSEL_DATA to Gson().toJson(data))
        }
    }

    var selectedDesignId: String? = null
    var selectedProductId: String? = null

    private var carouselData: MDCarouselData? = null

    private val scaleInfo = ScaleInfo()

    fun getCarouselData(): MDCarouselData {
        carouselData?.let { return it }
        val json = arguments?.getString(ARG_CAROUSEL_DATA)
        val data = json?.let { runCatching { Gson().fromJson(it, MDCarouselData::class.java) }.getOrNull() }
            ?: MDCarouselData()
        carouselData = data
        return data
    }

    /** Hands the selected product and design to the host (fragment result [REQUEST_KEY]). */
    fun onCarouselClick() {
        if (selectedProductId == null && selectedDesignId == null) return
        parentFragmentManager.setFragmentResult(
            REQUEST_KEY,
            bundleOf(RESULT_PRODUCT_ID to selectedProductId, RESULT_DESIGN_ID to selectedDesignId)
        )
    }

    /**
     * Loads the card image of product [index] to learn its shape: the card's aspect ratio becomes
     * the image's width over height (kept inside [scaleInfo]), 1 when there is no image or it fails
     * to load; then the card is shown ([showOverlayState]).
     */
    suspend fun loadCarouselImage(
        index: Int,
        scaleInfo: ScaleInfo,
        url: String?,
        aspectRatioState: MutableState<Float>,
        showOverlayState: MutableState<Boolean>,
    ) {
        val context = context?.applicationContext ?: return
        val ratio = if (url.isNullOrEmpty()) {
            1f
        } else {
            withContext(Dispatchers.IO) {
                runCatching {
                    val bitmap = Glide.with(context).asBitmap().load(url).submit().get()
                    bitmap.width.toFloat() / bitmap.height.toFloat()
                }.getOrDefault(1f)
            }
        }
        aspectRatioState.value = scaleInfo.clamp(ratio)
        showOverlayState.value = getCarouselData().list.getOrNull(index) != null
    }

    /** The overlay (wrapping paper) image of a card, fitted inside the card. */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun OverlayPreview(overlayInfo: OverlayInfo, configuration: Configuration) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            GlideImage(
                model = overlayInfo.overlayUrl,
                contentDescription = overlayInfo.ctaButtonName,
                modifier = Modifier.fillMaxSize(),
                contentScale = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ContentScale.Fit
                } else {
                    ContentScale.Crop
                },
            )
        }
    }

    /**
     * The pager of cards with the page dots below it: the middle card is drawn larger, the cards
     * beside it peek in from the sides. [mainColor] and [slideColor] colour the current dot and the
     * others.
     */
    @Composable
    @JvmName("CarouselPager")
    fun CarouselPager(
        pagerState: PagerState,
        modifier: Modifier,
        topPadding: Dp,
        bottomPadding: Dp,
        mainColor: Color,
        slideColor: Color,
    ) {
        val list = getCarouselData().list
        if (list.isEmpty()) return
        val scope = rememberCoroutineScope()
        val configuration = LocalConfiguration.current
        val aspectRatioState = remember { mutableStateOf(0f) }
        val showOverlayState = remember { mutableStateOf(false) }
        BoxWithConstraints(modifier = modifier.padding(top = topPadding, bottom = bottomPadding)) {
            val cardWidth = maxWidth * 0.7f
            val sidePadding = (maxWidth - cardWidth) / 2
            val content = remember(list.size, pagerState, cardWidth, configuration) {
                CarouselPageContent(
                    list.size,
                    this@MDCarouselFragment,
                    pagerState,
                    scaleInfo,
                    cardWidth,
                    1.1f,
                    scope,
                    aspectRatioState,
                    showOverlayState,
                    configuration,
                )
            }
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth().align(Alignment.Center),
                contentPadding = PaddingValues(horizontal = sidePadding),
                pageSpacing = 12.dp,
            ) { page ->
                content(this, page)
            }
            if (list.size > 1) {
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    pageCount = list.size,
                    modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 8.dp),
                    offsetFor = { it % list.size },
                    activeColor = mainColor,
                    inactiveColor = slideColor,
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                val size = getCarouselData().list.size
                // Starts in the middle of the loop, on the first product, so it can page both ways.
                val pageCount = if (size > 1) LOOP_PAGE_COUNT * size else size
                val pagerState = rememberPagerState(initialPage = if (size > 1) pageCount / 2 else 0) { pageCount }
                CarouselPager(
                    pagerState,
                    Modifier.fillMaxSize(),
                    16.dp,
                    16.dp,
                    Color.White,
                    Color.White.copy(alpha = 0.4f),
                )
            }
        }
}
