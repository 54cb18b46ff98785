/*
 * Chooses one of two per-DeviceType Point tables when infoPoint is initialized: the first when
 * Localize.isUS() is true, the second otherwise. JvmName keeps the class name HomeImageHelperKt
 * for Java callers.
 */
@file:JvmName("HomeImageHelperKt")

package com.alnoro.jallator.workflow.pages.home

import android.graphics.Point
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil.DeviceType

val infoPoint : MutableMap<DeviceType, Point> = if (Localize.isUS()) {
    mutableMapOf(
        DeviceType.PHONE_1x2 to Point(1254, 426),
        DeviceType.PAD_3x4 to Point(474, 122),
        DeviceType.PHONE_3_5 to Point(630, 208)
    )
} else {
    mutableMapOf(
        DeviceType.PHONE_1x2 to Point(948, 540),
        DeviceType.PAD_3x4 to Point(387, 158),
        DeviceType.PHONE_3_5 to Point(475, 253))
}
