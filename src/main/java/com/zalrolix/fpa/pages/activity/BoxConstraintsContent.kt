/*
 * Builds the pager body and its page indicator within the parent box's constraints. It first
 * derives a horizontal padding so that the design, scaled to the height left after the toolbar and
 * the design padding, sits centred. It then shows one PagerItemContent per page with that padding
 * on both sides. Finally it draws a row of dots, with the current page shown in a different
 * colour. The pager state and both lists come from the caller and are shared with every page item.
 */
package com.zalrolix.fpa.pages.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.device.ResourceUtil
import com.zalrolix.fpa.helper.ComposeSizeUtil
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.CanvasLayout
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.utils.getDesignViewPadding
import com.zalrolix.ucd.utils.getOverlaySize
import com.zalrolix.ucd.utils.hasOverlay
import kotlin.collections.firstOrNull
import kotlin.ranges.coerceAtLeast

@Composable
fun BoxWithConstraintsScope.BoxConstraintsContent(
    activity: SelectPhotoHolderActivity,
    pagerState: PagerState,
    layouts: State<List<CanvasLayout>>,
    templates: State<List<UCDFullData>>,
) {
    val maxWidth = constraints.maxWidth
    val config = activity.configurations
    val orientation = config?.customerConfig?.options?.orientation

    // Keyed only on orientation and maxWidth, so the value is recomputed when either changes and
    // reused otherwise.
    val designViewWidth = remember(orientation, maxWidth) {
        // Horizontal padding that centers the design within the available width
        val template = activity.template?.subTemplates?.firstOrNull()
        // A zero maxWidth falls back to the device screen width.
        val width = maxWidth.takeIf { it > 0 } ?: DeviceUtil.getScreenWidth(activity)
        val designHeight = DeviceUtil.getScreenHeight(activity)
        val toolbarHeight = ResourceUtil.getDimensionPixelSize(R.dimen.ucd_toolbar_height)

        // Example: a screen height of 2000 px, a ratio of 0.5 and a 100 px toolbar give 900. If
        // getDesignViewPadding returns 20, the doubled padding leaves a height of 860.
        val viewHeight = (designHeight * activity.designHeightRatio) - toolbarHeight
        val viewPadding =
            getDesignViewPadding(
                UCDFullData(
                    activity.template,
                    activity.configurations,
                ),
            ) * 2
        val height = viewHeight - viewPadding

        // With an overlay, its width over its height sets the aspect ratio. A 3 by 4 overlay gives
        // 0.75, so with width 1080 and height 860 the result is (1080 - 645) / 2 = 217.5.
        if (hasOverlay(activity.configurations)) {
            val overlay = getOverlaySize(activity.configurations, template)
            val overlayRatio = overlay.first.toDouble() / overlay.second.toDouble()
            ((width - overlayRatio * height) / 2f).toFloat().coerceAtLeast(0f)
        } else {
            // A missing template size falls back to width 0 and height 1, giving a ratio of 0.
            // With width 1080 the result is then (1080 - 50) / 2 = 515, and coerceAtLeast keeps
            // any negative outcome at 0.
            val templateWidth = template?.webW ?: 0.0
            val templateHeight = template?.webH ?: 1.0
            ((width - (templateWidth / templateHeight) * height - 50) / 2f).toFloat().coerceAtLeast(0f)
        }
    }

    // The pixel result is converted to dp and applied as content padding on both sides of the
    // pager.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = ComposeSizeUtil.sizeToDp(designViewWidth)),
    ) { page ->
        PagerItemContent(
            page = page,
            pagerState = pagerState,
            activity = activity,
            layouts = layouts,
            templates = templates,
            maxWidth = maxWidth,
        )
    }

    Row(
        modifier = Modifier.wrapContentHeight().fillMaxWidth().align(Alignment.BottomCenter),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // One 5 dp dot per page. pageCount follows the template list size, so the dots change as
        // that list grows or shrinks.
        repeat(pagerState.pageCount) { iteration ->
            val color = if (pagerState.currentPage == iteration) Color.Black else Color.Gray
            Box(
                modifier = Modifier
                    .padding(5.dp)
                    .clip(CircleShape)
                    .background(color)
                    .size(5.dp),
            )
        }
    }
}
