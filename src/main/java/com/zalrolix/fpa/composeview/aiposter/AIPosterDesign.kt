/*
 * Draws the AI Poster design area and its zoom button from state held in AIPosterViewModel. When
 * the configuration is not an AI poster, only the canvas data view is shown. Otherwise a
 * horizontal pager shows the canvas view on page 0 and, once generation has started, a carousel on
 * page 1, with a page indicator and a white loading or error overlay on top. The zoom button reads
 * the same view model's visibility, canvas width and zoom level. Android views are passed through
 * checkRemove before being embedded, so each one is detached from any earlier parent.
 */
package com.zalrolix.fpa.composeview.aiposter

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.alnoro.wrenda.commonlibrary.tools.device.ScreenUtil
import com.zalrolix.fpa.common.view.HorizontalPagerIndicator
import com.zalrolix.fpa.pages.fragment.AIPosterLoadingAndError
import com.zalrolix.fpa.viewmodel.AIPosterViewModel
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.UCDConfigurations

/**
 * AI Poster Design 模式内容（画布分页、页面指示器与加载/错误遮罩）
 */
@Composable
fun AIPosterDesign(
    canvasDataView: View?,
    canvasView: View?,
    viewModel: AIPosterViewModel,
    aiPosterConfig: UCDConfigurations?,
    onClickZoom: () -> Unit,
    onErrorRetry: () -> Unit
) {
    // With no canvas data view nothing is drawn, even in AI poster mode, because the carousel page
    // also needs it.
    if (canvasDataView == null) return
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // 非 AI Poster 模式：仅显示画布视图
        if (aiPosterConfig?.isAIPoster() != true) {
            // Detaching first matters because an Android View can have only one parent, and adding
            // an attached view throws an IllegalStateException.
            AndroidView(
                factory = { canvasDataView.checkRemove() },
                modifier = Modifier.fillMaxWidth(),
                update = {}
            )
            return@Box
        }

        // 动态 page count：未开始生成时=1，开始生成后=2
        val totalPages = if (viewModel.hasStartedGeneration.value) 2 else 1
        // The page count lambda reads totalPages on each recomposition, and the initial page is
        // the last one: before generation there is one page (index 0), after it there are two
        // (index 1).
        val pagerState = rememberPagerState(
            initialPage = (totalPages - 1).coerceAtLeast(0),
            pageCount = { totalPages }
        )
        val currentIndex = viewModel.getCurrentAIPosterMenu()?.currentIndex
        val totalCount = viewModel.getCurrentAIPosterMenu()?.totalCount
        val lastPageIndex = (totalPages - 1).coerceAtLeast(0)

        // Any change to the menu position, menu count or page count restarts this effect, which
        // snaps the pager back to the last page, so the carousel is shown as soon as generation
        // starts.
        LaunchedEffect(currentIndex, totalCount, totalPages, lastPageIndex) {
            pagerState.scrollToPage(lastPageIndex)
        }

        // Use a stable shared key for both views
        val canvasKey = remember { mutableIntStateOf(0) }

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
            pageContent = { pageIndex ->
                if (pageIndex == 0) {
                    // The first canvasView is kept while this page stays composed, so a different
                    // view passed in later is ignored here.
                    val stableView = remember { canvasView }
                    if (stableView != null) {
                        AndroidView(
                            factory = { stableView.checkRemove() },
                            modifier = Modifier.fillMaxWidth(),
                            update = { it.invalidate() }
                        )
                    }
                } else {
                    AIPosterCarousel(
                        viewModel = viewModel,
                        canvasDataView = canvasDataView,
                        canvasView = canvasView,
                        canvasKey = canvasKey.intValue,
                        onScaleChanged = { zoomState ->
                            viewModel.updateZoomFromCanvas(
                                zoomState.canvasScale,
                                zoomState.canvasOffsetX,
                                zoomState.canvasOffsetY
                            )
                            onClickZoom()
                        }
                    )
                }
            }
        )
        // The indicator only appears once there are two pages.
        if (totalPages > 1) {
            Box(
                modifier = Modifier.align(Alignment.BottomCenter)
            ) {
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    activeColor = colorResource(R.color.primary_color),
                    inactiveColor = Color.LightGray
                )
            }
        }

        // matchParentSize gives the overlay the Box's size without growing it, and the opaque
        // white background hides the pager while loading or when an error is shown.
        if (viewModel.showLoadingIndicator.value || viewModel.showError.value) {
            Box(
                modifier = Modifier.matchParentSize().background(Color.White),
                contentAlignment = Alignment.Center
            ) {
                AIPosterLoadingAndError(viewModel, onErrorRetry)
            }
        }
    }
}

/**
 * AI Poster Zoom 按钮（右下角）
 */
@Composable
fun BoxScope.AIZoomButton(
    viewModel: AIPosterViewModel,
    onClickZoom: () -> Unit
) {
    // When the view model hides the button, nothing is composed, not even the padding Box.
    if (!viewModel.isZoomButtonVisible.value) return

    val context = LocalContext.current
    // The screen width value is read once and remembered, so a later change is not picked up until
    // this button leaves composition.
    val screenWidth = remember { ScreenUtil.getScreenScale(context) }
    // The highest threshold that matches wins; for example, a canvas width of 1.35 fails 1.4 but
    // passes 1.33, giving 42.dp.
    val circleDp = when {
        viewModel.aiPosterCanvasWidth.value >= 1.4f -> 50.dp
        viewModel.aiPosterCanvasWidth.value >= 1.33f -> 42.dp
        viewModel.aiPosterCanvasWidth.value >= 1.27f -> 36.dp
        else -> 30.dp
    }
    // Both the end and bottom padding are multiplied by the remembered screen width value, so the
    // offset from the corner scales with it.
    Box(
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(
                start = 0.dp,
                top = 0.dp,
                end = circleDp * screenWidth,
                bottom = 30.dp * screenWidth
            )
    ) {
        IconButton(
            onClick = onClickZoom,
            modifier = Modifier
                .background(
                    color = Color.White.copy(alpha = 0.5f),
                    shape = CircleShape
                )
                .size(38.dp * screenWidth)
        ) {
            // A zoom level below 1.0 selects the zoom_out_v7 drawable; 1.0 and above selects
            // zoom_in_v7.
            val isZoomIn = viewModel.zoomLevel.value < 1.0f
            val iconRes = if (isZoomIn) R.drawable.zoom_out_v7 else R.drawable.zoom_in_v7
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                tint = Color.White
            )
        }
    }
}

/**
 * 扩展函数：若有父视图则从中移除自身
 */
fun View.checkRemove(): View {
    (this.parent as? ViewGroup)?.removeView(this)
    // Returning the same view lets callers use it directly as an AndroidView factory result.
    return this
}
