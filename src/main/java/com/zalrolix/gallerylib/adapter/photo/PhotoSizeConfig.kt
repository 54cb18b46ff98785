package com.zalrolix.gallerylib.adapter.photo

import android.app.Activity
import androidx.window.layout.WindowMetricsCalculator
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.gallerylib.config.SpanSizeConfig

/**
 * The pixel size of one photo cell of the photo grid: the window width over the span count of the
 * current orientation (cells are square).
 */
class PhotoSizeConfig(val cellSize: Int) {
    companion object {
        fun create(activity: Activity): PhotoSizeConfig {
            val width = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds.width()
            val spanCount = SpanSizeConfig.getSpanCount(DeviceUtil.isScreenLandscape(activity))
            return PhotoSizeConfig((width / spanCount).coerceAtLeast(1))
        }
    }
}
