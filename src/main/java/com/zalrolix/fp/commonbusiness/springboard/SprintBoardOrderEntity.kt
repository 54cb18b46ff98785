/*
 * Icon, label and zone type for one row of SpringBoardListView.
 */
package com.zalrolix.fp.commonbusiness.springboard

import com.zalrolix.fp.commonbusiness.springboard.AppZoneDataHelper.EAppZoneType

data class SprintBoardOrderEntity (
    val iconResId: Int,
    val text: String,
    val appZoneType: EAppZoneType,
)
