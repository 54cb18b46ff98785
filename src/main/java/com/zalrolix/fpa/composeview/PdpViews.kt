package com.zalrolix.fpa.composeview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.model.PdpCover
import com.zalrolix.fpa.model.PdpDetailData
import com.zalrolix.fpa.model.PdpOrientation
import com.zalrolix.fpa.model.PdpOrientationItem
import com.zalrolix.photoart.R

/** The product pictures, one a page; the page's pager state lets it go back to the first one. */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ImageCarouselView(images: List<String>, modifier: Modifier, pagerState: PagerState) {
    if (images.isEmpty()) return
    ComposePager(pageCount = images.size, modifier = modifier, state = pagerState) { page ->
        GlideImage(
            model = images[page % images.size],
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}

/** The design on the product in the chosen option and orientation, one picture a page. */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun OverlayCarouselView(covers: List<PdpCover>, modifier: Modifier, pagerState: PagerState) {
    if (covers.isEmpty()) return
    ComposePager(pageCount = covers.size, modifier = modifier.fillMaxWidth(), state = pagerState) { page ->
        GlideImage(
            model = covers[page % covers.size].image,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
    }
}

/**
 * The orientations, side by side; the chosen one is framed. A tap (when enabled) chooses the
 * orientation and reports it with its position.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun OrientationSelector(
    orientation: PdpOrientation,
    enabled: Boolean,
    onSelect: (PdpOrientationItem, Int) -> Unit,
) {
    val items = orientation.items.orEmpty()
    val selected = remember(orientation) { mutableIntStateOf(0) }
    Column(Modifier.fillMaxWidth().padding(top = 16.dp)) {
        orientation.title?.takeIf { it.isNotEmpty() }?.let { Text(it, fontSize = 16.sp) }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(top = 8.dp)) {
            itemsIndexed(items) { index, item ->
                Column(
                    modifier = Modifier
                        .border(selected.intValue == index)
                        .debounceClick(enabled) {
                            selected.intValue = index
                            onSelect(item, index)
                        }
                        .padding(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    item.image?.takeIf { it.isNotEmpty() }?.let {
                        GlideImage(model = it, contentDescription = item.name, modifier = Modifier.size(48.dp))
                    }
                    Text(item.name ?: item.code ?: "", fontSize = 14.sp)
                }
            }
        }
    }
}

/**
 * The bar at the bottom of the product page: quantity stepper, subtotal and the continue button
 * ([subtitle], or the personalize label when there is none). Nothing can be changed while the
 * page or the add-to-cart is busy; the quantity does not go below 1.
 */
@Composable
fun BottomQtyView(
    quantity: Int,
    price: String,
    subtitle: String?,
    enabled: Boolean,
    loading: Boolean,
    modifier: Modifier = Modifier,
    data: State<PdpDetailData?>,
    onQuantityChange: (Int) -> Unit,
    onBack: () -> Unit,
) {
    if (data.value == null) return
    val quantityState = remember { mutableStateOf(quantity) }
    quantityState.value = quantity
    Box(
        modifier = modifier.fillMaxWidth().background(Color.White).padding(vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        BottomQtyViewLambda(
            widthResId = R.dimen.pdp_bottom_bar_max_width,
            scale = 1f,
            personalizeText = subtitle,
            personalizeEnabled = enabled,
            onPersonalize = onBack,
            textSize = 16.sp,
            minusEnabled = enabled && quantity > 1,
            onQuantityChange = onQuantityChange,
            quantity = quantityState,
            plusEnabled = enabled,
            loading = loading,
            subtotalHtml = price,
        ).invoke()
    }
}
