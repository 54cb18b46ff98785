/*
 * Gives each gallery row a view type by its runtime type: GroupDivision headers are 0, PhotosCount
 * rows are 1, and any other bean falls to 2.
 */
package com.zalrolix.gallerylib.photobook.adapter

import com.zalrolix.gallerylib.adapter.photo.BasePhotoProviderMultiAdapter
import com.zalrolix.gallerylib.adapter.photo.PhotosCount
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.GroupDivision

class PhotoBookAdapter : BasePhotoProviderMultiAdapter<BaseGalleryBean>(){
    override fun getPhotoItemType(item: BaseGalleryBean): Int {
        return when (item) {
            is GroupDivision -> {
                0
            }
            is PhotosCount -> {
                1
            }
            else -> {
                2
            }
        }
    }
}
