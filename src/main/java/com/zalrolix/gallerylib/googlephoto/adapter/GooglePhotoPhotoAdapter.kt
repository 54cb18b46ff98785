package com.zalrolix.gallerylib.googlephoto.adapter

import com.zalrolix.gallerylib.adapter.photo.BasePhotoProviderMultiAdapter
import com.zalrolix.gallerylib.adapter.photo.PhotosCount
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.GroupDivision

/**
 * The Google Photos grid: GroupDivision headers are type 0, the PhotosCount row 1, photos 2.
 */
class GooglePhotoPhotoAdapter : BasePhotoProviderMultiAdapter<BaseGalleryBean>() {
    override fun getPhotoItemType(item: BaseGalleryBean): Int {
        return when (item) {
            is GroupDivision -> 0
            is PhotosCount -> 1
            else -> 2
        }
    }
}
