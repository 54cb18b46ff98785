/*
 * Renders a size-picker screen as a scrolling list of rows, one per SelectInfo option, each with
 * an image carousel beside a checkbox and size, name and price text, and a bottom button overlaid
 * at the foot. SelectSizePage builds one PagerState per option and keeps them in step, so that
 * when any carousel settles the others jump to the same page. The first carousel also advances
 * itself every five seconds until the list's pointer-input block turns that off. All rows share
 * one MutableState<Int> holding the chosen row index, where -1 means nothing is chosen. Each page
 * draws either a design slot view or a plain Glide image.
 */
@file:JvmName("SelectSizeFragmentKt")

package com.zalrolix.fpa.pages.fragment

import android.graphics.RectF
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.composable.rememberIsWideSelectSizeScreen
import com.zalrolix.fpa.common.view.CheckBoxView
import com.zalrolix.fpa.common.view.HorizontalPagerIndicator
import com.zalrolix.fpa.common.view.SingleDesignSlotView
import com.zalrolix.fpa.composeview.BottomButton
import com.zalrolix.fpa.model.Images
import com.zalrolix.fpa.model.SelectInfo
import com.zalrolix.fpa.model.SelectSizeData
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDFullData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Bounds for the carousel on wide screens; the image is scaled to fit inside a 360 by 250 dp box
 * while keeping its aspect ratio.
 */
private val MaxWidth = 360.dp
private val MaxHeight = 250.dp

@Composable
fun SelectSizeItem(
    position: Int,
    data: SelectInfo,
    ucdState: MutableState<UCDFullData?>,
    pagerState: PagerState,
    count: Int,
    selectedIndexState: MutableState<Int>,
    onSelectAction:((PhotoObject, Boolean) -> Unit)? = { _, _ -> },
    onItemAction:((TextObject) -> Unit)? = {}
) {
    // Selection through the row or the checkbox is ignored until this option's UCD data has
    // loaded.
    val enabled = ucdState.value != null
    val isWideDevice = rememberIsWideSelectSizeScreen()

    // 计算纵横比和尺寸
    val aspectRatio = data.images.firstOrNull()?.imageAspectRatio?.takeIf { it > 0 } ?: 1.0f
    // Only one of the two limits binds. With a ratio of 2.0, width is min(360, 500) = 360 and
    // height is min(250, 180) = 180. With a ratio of 0.5, width is min(360, 125) = 125 and height
    // is 250.
    val targetWidth = minOf(MaxWidth, MaxHeight * aspectRatio)
    val targetHeight = minOf(MaxHeight, MaxWidth / aspectRatio)

    // RowA和RowB的属性
    val rowBWidthModifier = if (isWideDevice) {
        Modifier
            .fillMaxWidth()
            .height(targetHeight)
    } else {
        Modifier
            .fillMaxWidth()
            .aspectRatio(aspectRatio)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                enabled = enabled,
                onClick = {
                    if (selectedIndexState.value != position) {
                        // Tapping anywhere on an enabled row moves the selection to this row.
                        // Re-tapping the selected row leaves the state unchanged.
                        selectedIndexState.value = position
                    }
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 创建Horizontal Pager
        val rowBModifier = if (isWideDevice) {
            Modifier.width(targetWidth)
        } else Modifier.weight(6f)
        Box (
            contentAlignment = Alignment.Center,
            modifier = rowBModifier
        ) {
            // Pages are virtual, and this row's own image total maps each page back to an image.
            // This row's image list must not be empty because its size is used as a modulus.
            HorizontalPager(state = pagerState, modifier = rowBWidthModifier)
            { index ->
                // 页数远大于图片数，按图片数取余得到真实图片
                SelectSizePageItem(data.images[index % data.images.size], ucdState, onSelectAction, onItemAction)
            }
            // The indicator appears only when there is more than one image. It maps the virtual
            // page onto one of count dots, so page 3001 with 3 images lights dot 1.
            if (count > 1) {
                Box(modifier = Modifier
                    .padding(bottom = 10.dp)
                    .align(Alignment.BottomCenter)
                ) {
                    HorizontalPagerIndicator(
                        pagerState = pagerState,
                        pageCount = count,
                        offsetFor = { it % count }
                    )
                }
            }
        }
        // 进行单选
        Column(
            modifier = if (isWideDevice) Modifier.weight(1f) else Modifier.weight(4f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CheckBoxView(
                isChecked = selectedIndexState.value == position,
                modifier = Modifier.size(30.dp)
            ) {
                // The checkbox itself only makes the first choice, while the index is still -1.
                // After that, changing the choice goes through the row's click handler.
                if (selectedIndexState.value == -1) {
                    if (enabled) {
                        selectedIndexState.value = position
                    }
                }
            }

            Text(
                text = data.size ?: "",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp,
                textAlign = TextAlign.Center,
            )

            Text(
                text = data.name ?: "",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp,
                textAlign = TextAlign.Center
            )

            // priceDesc is parsed as HTML, so markup in it is rendered as styled text rather than
            // shown literally.
            Text(
                text = AnnotatedString.fromHtml(data.priceDesc ?: ""),
                color = Color.Red,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }


    }

    // The divider is emitted after the Row at the caller's level, so it separates consecutive
    // options.
    HorizontalDivider()

}

@Composable
fun SelectSizePage(
    data: SelectSizeData,
    ucdStates: List<MutableState<UCDFullData?>>,
    selectedIndexState: MutableState<Int>,
    onPhotoAction:((PhotoObject, Int) -> Unit)? = { _, _ -> },
    onTextAction:((TextObject, Int) -> Unit)? = { _, _ -> },
    onBottomAction:((Any) -> Unit)? = null
) {
    // The first option's image count sets the modulus for every row's carousel and indicator.
    val maxCount = data.selectInfo.firstOrNull()?.images?.size ?: 0
    // 只有一张图片时不循环，否则用足够大的页数模拟无限滚动
    val realCount = if (maxCount == 1) 1 else 10000

    // Starting at size × 1000 lets the user scroll backwards and still land on image 0. For
    // example, 3 images start at page 3000, and 3000 % 3 = 0.
    val pagerStates = data.selectInfo.map { info ->
        rememberPagerState(initialPage = info.images.size * 1000, pageCount = {realCount})
    }

    // Auto-scroll stays on until the column's pointer-input block sets this to false. Nothing in
    // this composition sets it back to true.
    val autoScrollPager = remember {
        mutableStateOf(true)
    }
    val scope = rememberCoroutineScope()

    // 保持同步
    pagerStates.forEachIndexed { index, state ->

            LaunchedEffect(state) {
                // settledPage changes only after a scroll or animation finishes, so syncing
                // happens once per settled move rather than every frame.
                snapshotFlow { state.settledPage }
                    .collect {
                        scope.launch {
                            // The pager that just settled is excluded from the set of pagers to
                            // move.
                            val otherStates = pagerStates.filterIndexed { i, _ ->
                                i != index
                            }
                            // If another pager is still moving, syncing is skipped. That pager
                            // will fire its own settled event and resync everything when it stops.
                            if (otherStates.any { it.isScrollInProgress }) {
                                // 某个Pager正在滚动，直接return
                                return@launch
                            }

                            // 同步其他页面与当前页面一致
                            otherStates.forEach {
                                // scrollToPage is instant, so followers snap rather than animate.
                                // The offset is clamped to −0.5..0.5, the range PagerState
                                // accepts; 0.8 becomes 0.5.
                                it.scrollToPage(
                                    state.currentPage,
                                    state.currentPageOffsetFraction.coerceAtMost(0.5f).coerceAtLeast(-0.5f)
                                )
                            }
                        }


                    }
            }


    }

    // 第一个自动滚动，其他同步滚动
    LaunchedEffect(autoScrollPager) {
        // The key is the state object, not its value, so flipping the flag does not restart this
        // loop. The loop checks the value on each pass instead.
        scope.launch {
            while (true){
                delay(5000)
                if (autoScrollPager.value) {
                    // This requires selectInfo to be non-empty. Only the first pager animates; the
                    // others follow through the settledPage sync above.
                    val firstPagerState = pagerStates.first()
                    firstPagerState.animateScrollToPage(firstPagerState.currentPage + 1)

                } else {
                    // Once auto-scroll is off, the coroutine parks here indefinitely instead of
                    // polling every five seconds.
                    delay(Long.MAX_VALUE)
                }
            }
        }
    }

    Box(
        modifier = Modifier
    ) {


        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .pointerInput(Unit) {
                    // 设置用户手势的自动滚动
                    autoScrollPager.value = false
                }
        ) {
            // ucdStates and pagerStates are indexed in parallel with selectInfo, so ucdStates
            // needs at least as many entries.
            data.selectInfo.forEachIndexed { index, item ->
                val ucdFullData = ucdStates[index]
                val pageState = pagerStates[index]
                // The row's Boolean callback argument is dropped, and the option's index is
                // attached before the callbacks are forwarded.
                SelectSizeItem(
                    index,
                    item,
                    ucdFullData,
                    pageState,
                    maxCount,
                    selectedIndexState,
                    {photoObject, _ ->
                        onPhotoAction?.invoke(photoObject, index)
                    },
                    {
                        onTextAction?.invoke(it, index)
                    }
                )
            }

            // 因为底部是一个按钮，因此这里要分出一部分空间来显示
            Spacer(modifier = Modifier.height(66.dp))
        }

        // The button sits over the bottom of the scrolling column, which is why the column ends
        // with a spacer of the same height. A click passes the constant 3 to onBottomAction.
        BottomButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(66.dp)
                .align(Alignment.BottomCenter),
            onClick = {
                onBottomAction?.invoke(3)
            }
        )

    }

}


@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SelectSizePageItem(
    image: Images,
    ucdState: MutableState<UCDFullData?>,
    onClick:((PhotoObject, Boolean) -> Unit)? = { _, _ -> },
    onItemAction:((TextObject) -> Unit)? = {}
) {
    val modifier = Modifier.fillMaxSize()
    // Images with size info get the design slot view, which receives the loaded UCD data and
    // forwards photo and text taps.
    image.ucdSizeInfo?.let {
        SingleDesignSlotView(
            image.link,
            ucdState.value,
            image.slotRectRatio,
            image.slotRect ?: RectF(0.2f, 0.2f, 0.8f, 0.8f),
            modifier = modifier,
            onPhotoClick = onClick ?: { _, _ -> },
            onTextClick = onItemAction ?: {}
        )
    }
    // Without size info, the link is loaded as a plain image, and neither click callback is used.
    if (image.ucdSizeInfo == null) {
        GlideImage(
            model = image.link,
            contentDescription = "image",
            modifier = modifier
        )
    }


}
