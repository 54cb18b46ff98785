package com.zalrolix.ucd.fragment.adapter

/** One product thumbnail of the PDP pager: the image's URL. */
data class ThumbnailUrlInfo(
    @JvmField val url: String?,
)
