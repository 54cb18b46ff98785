/*
 * Draws a product detail screen as a callable Compose object: the constructor captures the scroll
 * and pager state, the product response, the current selections and quantity, and the callbacks,
 * and calling the instance inside composition draws the screen. A scrolling column shows a square
 * image pager, an optional subtitle, the section for the current design, one option row per
 * attribute, a quantity row and a description. A bottom bar with the next button is drawn over
 * that column. Option picks, quantity changes and the next tap leave only through the callbacks,
 * so the caller must supply new selections and quantity for the screen to show them.
 */
package com.zalrolix.ucd.fragment.carousel

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zalrolix.fpa.common.view.HorizontalPagerIndicator
import com.zalrolix.fpa.composeview.CommonButton
import com.zalrolix.photoart.R
import com.zalrolix.swbusiness.components.searchresult.screens.DefaultCallback
import com.zalrolix.ucd.fragment.viewmodels.UucdViewModel
import com.zalrolix.ucd.view.mduucd.MDOptionItem
import com.zalrolix.ucd.view.mduucd.PdpProductDescription
import com.zalrolix.ucd.view.mduucd.PdpQuantityRow
import com.pelvobex.lib.network.responses.product.B2BUucdShopProductResponse

/**
 * Every input is a constructor value, so the screen changes only when the caller recomposes with a
 * new instance or new state; selections is read both by the design lookup and by every option row.
 */
class MDPdpScreenLayoutLambda(
    val scrollState: ScrollState,
    val bottomPadding: Dp,
    val response: B2BUucdShopProductResponse?,
    val viewModel: UucdViewModel?,
    val selections: SnapshotStateMap<String?, String?>,
    val quantity: Int,
    val onQuantityChanged: (Int) -> Unit,
    val pagerState: PagerState,
    val images: List<ProductImageInfoClient>,
    val onOptionSelected: (String?, String?) -> Unit,
    val onNextClick: () -> Unit,
) {
    /**
     * Declared as an operator so an instance is drawn by calling it like a function from inside a
     * composable scope.
     */
    @Composable
    operator fun invoke() {
        // Remembered so the same source survives recompositions and stays tied to the column's
        // clickable modifier.
        val interactionSource = androidx.compose.runtime.remember { MutableInteractionSource() }
        // Swallows taps on the scrolling content without showing an indication
        val noIndicationClick = androidx.compose.runtime.remember {
            (DefaultCallback(16))
        }
        // Later children of a Box are drawn above earlier ones, so the bottom bar declared after
        // the column sits on top of the scrolling content.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.g),
        ) {
            // Because the padding comes after verticalScroll, it lengthens the scrollable content,
            // so the last rows can scroll up clear of the overlaid button bar instead of staying
            // under it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
                    .padding(bottom = bottomPadding)
                    .background(Color.g)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = noIndicationClick
                    ),
                verticalArrangement = Arrangement.Top,
            ) {
                // The image area is capped at 420dp wide and kept square. For example, a 360dp
                // column gives a 360 by 360 box, and a 600dp column gives a centred 420 by 420
                // box. The 12dp padding comes after aspectRatio, so it insets the pager inside
                // that square.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .widthIn(max = 420.dp)
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .padding(12.dp),
                ) {
                    (HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxSize(),
                    ) { pageIndex ->
                        PagerPageContent(
                            imageInfoList = images,
                            pageIndex = pageIndex,
                        )
                    })
                    // The dot indicator appears only for two or more images; a single image or an
                    // empty list shows the pager alone.
                    if (images.size > 1) {
                        Box(modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 12.dp)) {
                            (HorizontalPagerIndicator(
                                pagerState = pagerState, totalIndex = images.size,
                                mainColor = Color.c,
                                slideColor = Color.e.copy(
                                    alpha = 0.45f
                                ),
                            ))
                        }
                    }
                }

                // The subtitle is null when the response or either call yields null, or when the
                // text is empty or whitespace, so no empty Text row is ever laid out.
                val subtitle = response
                    ?.v()
                    ?.a()
                    ?.takeIf { it.isNotBlank() }
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        style = MaterialTheme.typography.h,
                        color = colorResource(
                            id = R.color.text_colors_primary_black,
                        ),
                        textAlign = TextAlign.g,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, end = 20.dp, top = 8.dp, bottom = 0.dp),
                    )
                }

                // With no response there is no design. With a view model, its p lookup keyed on
                // the selections decides the design. Without one, the first entry of response.x()
                // is used, which is null when that list is null or empty.
                val currentDesign = if (response != null) {
                    if (viewModel != null) {
                        viewModel.p(selections.b().c)
                    } else {
                        response.x()?.firstOrNull()
                    }
                } else {
                    null
                }
                // Restarts the design section whenever the quantity or the shown design changes
                key(quantity, currentDesign?.l(), currentDesign?.t(), currentDesign?.p()) {
                    // The top gap is 0dp when a subtitle is present, because the subtitle already
                    // adds 8dp above itself, and 8dp otherwise, so the gap below the images is the
                    // same either way.
                    PdpDesignSection(
                        currentDesign = currentDesign,
                        quantity = quantity,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, end = 20.dp, top = if (subtitle != null) 0.dp else 8.dp, bottom = 4.dp),
                    )
                }

                // Option rows and the quantity row are drawn only once a response exists.
                if (response != null) {
                    response.w()?.forEach { attr ->
                        val attrType = attr.h()
                        // Attributes whose h() is 1 get no row; a null type is kept and drawn like
                        // any other.
                        if (attrType != null && attrType == 1) return@forEach
                        Spacer(modifier = Modifier.height(4.dp))
                        // These remember calls run inside a loop, so they are matched by iteration
                        // position. Neither handler captures attr, so a shift in the attribute
                        // list gives a row an equivalent handler. Each handler is rebuilt only
                        // when its keyed inputs change.
                        val onItemClick = androidx.compose.runtime.remember(onOptionSelected) {
                            UCDSelectLayoutClickAction(action = 1, callback = onOptionSelected)
                        }
                        val onSelectedMapChange = androidx.compose.runtime.remember(
                            selections,
                            onOptionSelected
                        ) {
                            MapChangeHandler(
                                selections = selections,
                                onOptionSelected = onOptionSelected
                            )
                        }
                        // Each row gets the whole response, its own attribute, the shared
                        // selections map and both remembered handlers.
                        MDOptionItem(
                            response,
                            attr,
                            selections,
                            onItemClick,
                            onSelectedMapChange,
                            emptyList()
                        )
                    }

                    Spacer(modifier = Modifier.height(4.dp))
                    // The range passed here is 1 to 99; quantity changes go out through
                    // onQuantityChanged.
                    PdpQuantityRow(
                        quantity = quantity,
                        onQuantityChanged = onQuantityChanged,
                        min = 1,
                        max = 99,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 8.dp),
                    )
                }

                // The description comes from the design's g() when that is not blank. Otherwise it
                // falls back to response.h()?.b(), and otherwise to an empty string. For example,
                // a design text of only spaces falls through to the response text. The fallback is
                // only checked for emptiness below, not blankness.
                val description = currentDesign
                    ?.g()
                    ?.takeIf { it.isNotBlank() }
                    ?: response?.h()?.b()
                    ?: ""
                // An empty string means no spacer and no description block.
                if (description.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    PdpProductDescription(description = description)
                }
            }

            // The label comes from response.g(), or the localized TXT_NEXT text when the response
            // or that value is null.
            val buttonText = response?.g() ?: stringResource(id = R.string.TXT_NEXT)
            // Aligned to the bottom of the outer Box, this bar floats over the column;
            // bottomPadding is what keeps the content reachable beneath it.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(
                        color = colorResource(id = R.color.cta_transparent_bg),
                        shape = RectangleShape,
                    ),
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The 1dp divider marks the top edge of the button bar against the content
                    // scrolling under it.
                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth(),
                        thickness = 1.dp,
                        color = colorResource(id = R.color.divider_color),
                    )
                    Column(
                        modifier = Modifier.padding(top = 10.dp, bottom = 15.dp),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Rebuilt only when the caller passes a different onNextClick, so
                        // recompositions otherwise hand CommonButton the same click object.
                        val onNextClickWrapper = androidx.compose.runtime.remember(onNextClick) {
                            SmallCheckBoxUpdateScope(
                                onNextClick,
                                8
                            )
                        }
                        // The button stays disabled until a response is present, so onNextClick is
                        // never reached before the product data exists.
                        CommonButton(
                            text = buttonText,
                            enabled = response != null,
                            onClick = onNextClickWrapper,
                        )
                    }
                }
            }
        }
    }
}
