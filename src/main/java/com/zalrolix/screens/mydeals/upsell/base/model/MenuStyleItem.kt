package com.zalrolix.screens.mydeals.upsell.base.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One style of a style menu: its id, name and the thumbnail (image URL) the picker shows. */
@Parcelize
data class MenuStyleItem(
    val id: String = "",
    val name: String = "",
    val thumbnail: String? = null,
) : Parcelable
