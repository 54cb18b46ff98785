package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * A notice the AI poster page shows while a poster is generated or after it failed: a title, a
 * subtitle and the title of its button (each may be missing; an empty button title shows no
 * button).
 */
data class NoticeInfo(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("sub_title")
    val subTitle: String? = null,
    @SerializedName("button_title")
    val buttonTitle: String? = null,
)
