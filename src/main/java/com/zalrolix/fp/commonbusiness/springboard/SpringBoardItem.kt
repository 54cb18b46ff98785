/*
 * Data for one drawer row rendered by SpringBoardDrawerListView. A null onClick makes the row
 * ignore taps, and subTitleBold defaults to false.
 */
package com.zalrolix.fp.commonbusiness.springboard

import com.zalrolix.fp.commonbusiness.springboard.AppZoneDataHelper.EAppZoneType

data class SpringBoardItem (
    val isShowNewText: Boolean,
    val title: String?,
    val subTitle: String?,
    val subTitleVisibility: Boolean,
    val iconResId: Int,
    val appZoneType: EAppZoneType,
    val onClick: Function1<Any?, Any>?,
    val subTitleBold: Boolean = false
)
