/*
 * Picks a photo list view type from each item's class for the base photo adapter.
 */
package com.zalrolix.gallerylib.local.adapter

import com.zalrolix.gallerylib.adapter.photo.AddMorePhoto
import com.zalrolix.gallerylib.adapter.photo.BasePhotoProviderMultiAdapter
import com.zalrolix.gallerylib.adapter.photo.PhotosCount
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.GroupDivision
import com.zalrolix.gallerylib.bean.ScoredGroupDivision

class LocalPhotoAdapter : BasePhotoProviderMultiAdapter<BaseGalleryBean>() {
    override fun getPhotoItemType(item: BaseGalleryBean): Int {
        // Branches are tested in order, so ScoredGroupDivision must stay ahead of GroupDivision
        // for a class matching both to get 5 rather than 0. Counts get 1, add-more entries get 4,
        // and any other bean falls through to 2.
        return when (item) {
            is ScoredGroupDivision -> {
                5
            }

            is GroupDivision -> {
                0
            }

            is PhotosCount -> {
                1
            }

            is AddMorePhoto -> {
                4
            }

            else -> {
                2
            }
        }
    }
}
