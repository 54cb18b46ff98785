package com.zalrolix.gallerylib.googlephoto.bean

/**
 * One page of Google Photos results: the items, the key of the next page (null on the last page)
 * and the error that ended the request, if any.
 */
data class SearchResponseBody<T, K>(
    val data: MutableList<T>,
    val nextPageToken: K? = null,
    val error: Throwable? = null,
)
