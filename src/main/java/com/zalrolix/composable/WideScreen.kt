package com.zalrolix.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil

/**
 * True when the screen is wider than the app's maximum content width (a tablet, or a phone in
 * landscape), so the size screens lay out for a wide screen. Re-read on configuration changes.
 */
@Composable
fun rememberIsWideSelectSizeScreen(): Boolean {
    val configuration = LocalConfiguration.current
    val context = LocalContext.current
    return remember(configuration.screenWidthDp) { DeviceExtUtil.needLimitContentWidth(context) }
}
