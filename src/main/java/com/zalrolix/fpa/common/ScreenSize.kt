/*
 * Composable helpers that turn device pixel measurements into Dp values for layout, with isPad as
 * a plain, non-composable device check. The width and height helpers read LocalConfiguration, so
 * composition reruns them on configuration changes. Carousel width uses the full screen width on
 * non-wide screens, and on wide screens uses the content width minus a reserved margin, with a
 * minimum.
 */
package com.zalrolix.fpa.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.composable.rememberIsWideSelectSizeScreen

/**
 * Floor for the carousel on wide screens, converted to pixels before the comparison.
 */
private val minCarouselWidthDp = 200.dp

@Composable
fun calculateCarouselWidth(reservedWidth: Float = 100f): Dp {
    // Narrow screens get the plain screen width, queried with y set to false rather than the
    // default true.
    if (!rememberIsWideSelectSizeScreen()) {
        return calculateScreenWidth(false)
    }
    val context = LocalContext.current
    val density = LocalDensity.current
    // Subtraction and clamping happen in pixels, and only the result goes back to Dp; if the
    // reserved pixels leave less than the floor, the floor's pixel value wins.
    val maxWidth = with(density) {
        val maxWidth = DeviceExtUtil.getMaxContentWidth(context)
        val reservedWidth = DeviceUtil.dp2px(reservedWidth)
        val minWidth = DeviceUtil.dp2px(minCarouselWidthDp.value)
        // Content width minus the reserved width, but never narrower than the minimum carousel width.
        (maxWidth - reservedWidth).coerceAtLeast(minWidth).toDp()
    }
    return maxWidth
}

@Composable
fun calculateScreenHeight(y: Boolean = true): Dp {
    // listen to configuration change
    LocalConfiguration.current

    val context = LocalContext.current
    // The pixel height is converted using the composition's current density, not the density
    // DeviceUtil used.
    val screenHeight = DeviceUtil.getScreenHeight(context, y)
    return with(LocalDensity.current) {
        screenHeight.toDp()
    }
}

@Composable
fun calculateScreenWidth(y: Boolean = true): Dp {
    // listen to configuration change
    LocalConfiguration.current

    val context = LocalContext.current
    val screenWidth = DeviceUtil.getScreenWidth(context, y)
    return with(LocalDensity.current) {
        screenWidth.toDp()
    }
}

fun isPad(): Boolean {
    // Reads the application object, so it works outside composition; either check alone is enough
    // to return true.
    return DeviceUtil.isPossibleTabletDevice(AppInfo.getApplication()) || DeviceUtil.checkDeviceType(
        AppInfo.getApplication()
    ) == com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil.DeviceType.PAD_3x4
}
