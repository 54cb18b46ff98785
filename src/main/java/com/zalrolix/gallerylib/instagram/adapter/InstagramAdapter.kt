package com.zalrolix.gallerylib.instagram.adapter

import com.zalrolix.gallerylib.adapter.photo.BasePhotoProviderMultiAdapter
import com.zalrolix.gallerylib.adapter.photo.PhotosCount
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.GroupDivision

/**
 * The Instagram media grid: GroupDivision headers are type 0, the PhotosCount row 1, media 2.
 */
class InstagramAdapter : BasePhotoProviderMultiAdapter<BaseGalleryBean>() {
    override fun getPhotoItemType(item: BaseGalleryBean): Int {
        return when (item) {
            is GroupDivision -> 0
            is PhotosCount -> 1
            else -> 2
        }
    }
}
