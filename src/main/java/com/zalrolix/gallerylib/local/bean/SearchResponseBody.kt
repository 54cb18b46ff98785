package com.zalrolix.gallerylib.local.bean

/**
 * One page of a device photos query: its items, the key of the next page (null when it is the
 * last) and the id of the last item.
 */
data class SearchResponseBody<T, K>(
    val data: MutableList<T>,
    val nextPage: K?,
    val lastId: String?,
)
