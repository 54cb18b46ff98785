/*
 * Reports whether low-resolution display is on, preferring a value parsed from config JSON over
 * the stored app config.
 */
package com.zalrolix.utils

import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil
import com.zalrolix.config.AppConfigManager
import org.json.JSONObject

/**
 * 是否开启低分辨率的展示
 */

@Suppress("unused")
object LowResolutionHelper {
    /**
     * Null until parseConfig gets this far; after that it answers isLowResolutionEnabled without
     * reading AppConfigManager.
     */
    private var lowResolutionEnabled: Boolean? = null

    /**
     * 从全局配置中获取当前是否开启低清模式
     */
    fun isLowResolutionEnabled(): Boolean {
        lowResolutionEnabled?.let {
            return it
        }
        return AppConfigManager.getConfig().clientLowResolutionEnable
    }

    /**
     * 解析当前配置
     */
    fun parseConfig(jsonObject: JSONObject) {
        // A missing key reads as false; runCatching swallows any exception without logging it.
        runCatching {
            val enabled = JSONUtil.optBoolean(jsonObject, "client_low_resolution_enable", false)
            lowResolutionEnabled = enabled
            AppConfigManager.updateConfig {
                it.copy(
                    clientLowResolutionEnable = enabled,
                )
            }
        }
    }

}
