/*
 * Maps each DeviceType to a fixed Size given as width then height; the map is mutable, so callers
 * can replace its entries.
 */
package com.alnoro.jallator.workflow.pages.home

import android.util.Size
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil.DeviceType

object HomeImageHelper {

    @JvmField
    val sizes: MutableMap<DeviceType, Size> = mutableMapOf(
        DeviceType.PHONE_1x2 to Size(1440, 2432),
        DeviceType.PAD_3x4 to Size(628, 720),
        DeviceType.PHONE_3_5 to Size(720, 1016))
}
