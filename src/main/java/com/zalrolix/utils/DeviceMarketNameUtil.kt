package com.zalrolix.utils

import com.alnoro.wrenda.commonlibrary.data.PersistData

/**
 * The device name the app reports; the secret lab can store a simulated one under
 * "DEVICE_MARKET_NAME" in persistInstance.
 */
class DeviceMarketNameUtil {
    companion object {
        @JvmStatic
        val persistInstance: PersistData by lazy { PersistData.instance() }

        /** Opens the store persistInstance reads, before the stored name is read. */
        @JvmStatic
        fun init() {
            persistInstance
        }
    }
}
