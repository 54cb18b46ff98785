/*
 * Reads super-resolution settings from the app config again on every property access.
 */
package com.zalrolix.helper

import com.zalrolix.config.AppConfigManager

object SuperResolution {
    @JvmStatic
    val facePercent: Float
        get() = (AppConfigManager.getConfig().facePercent) / 100f

    @JvmStatic
    val eyeSpacing: Int
        get() = AppConfigManager.getConfig().eyeSpacing

    @JvmStatic
    val photoMagnification: Int
        get() = AppConfigManager.getConfig().photoMagnification

}
