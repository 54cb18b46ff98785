package com.zalrolix.gallerylib.instagram.bean

/**
 * One page of Instagram media: the items, the paging cursors (paging.next is the url of the next
 * page, absent on the last page) and the error that ended the request, which is never read from
 * the response body.
 */
data class SearchResponseBody(
    val data: List<InstagramBean>? = null,
    val paging: Paging? = null,
    @Transient val error: Throwable? = null,
) {
    data class Paging(val next: String? = null, val previous: String? = null)
}
