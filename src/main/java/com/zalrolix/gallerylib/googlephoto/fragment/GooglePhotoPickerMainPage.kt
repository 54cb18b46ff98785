package com.zalrolix.gallerylib.googlephoto.fragment

import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.Page
import com.zalrolix.gallerylib.googlephoto.bean.PickedMediaItem
import com.zalrolix.gallerylib.googlephoto.db.GooglePhotoDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The main Google Photos page: the photos picked earlier in the Google Photos picker, as kept in
 * GooglePhotoDatabase, in one page.
 */
class GooglePhotoPickerMainPage : BaseGooglePhotoPhotosPage() {

    override fun getPage(): Page = Page.PAGE_ROOT

    override fun search(pageNumber: String?) {
        lifecycleScope.launch {
            val items = withContext(Dispatchers.IO) {
                GooglePhotoDatabase.getInstance(requireContext()).mediaItemDao().getAll().orEmpty()
            }
            viewBinding?.refreshLayout?.isRefreshing = false
            @Suppress("UNCHECKED_CAST")
            (getAdapter() as BaseQuickAdapter<BaseGalleryBean, *>).setList(items.map { PickedMediaItem(it, null) })
            loadMoreEnd()
        }
    }

    /** A picked photo's url no longer loads: the list is read again. */
    override fun onUrlExpired(item: BaseGalleryBean) {
        search(null)
    }
}
