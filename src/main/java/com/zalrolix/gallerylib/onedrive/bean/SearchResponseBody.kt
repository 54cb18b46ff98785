package com.zalrolix.gallerylib.onedrive.bean

import com.onedrive.sdk.extensions.IItemCollectionRequestBuilder

/**
 * One page of a OneDrive folder: its entries, the builder of the next page (null on the last
 * page) and the error that ended the request, if any.
 */
data class SearchResponseBody(
    var items: MutableList<OneDriveBean>,
    val nextPage: IItemCollectionRequestBuilder?,
    val error: Throwable?,
)
