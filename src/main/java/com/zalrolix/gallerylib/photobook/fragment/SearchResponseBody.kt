package com.zalrolix.gallerylib.photobook.fragment

import com.zalrolix.gallerylib.bean.BaseGalleryBean

// 搜索结果数据包装类
data class SearchResponseBody(
    val data: MutableList<BaseGalleryBean>,
    val nextPageToken: String? = null,
    val error: Throwable? = null
)
