package com.zalrolix.ucd.fragment

import com.alnoro.wrenda.commonlibrary.tools.device.LanguageUtil
import com.zalrolix.ucd.fragment.adapter.ThumbnailUrlInfo
import com.zalrolix.ucd.fragment.adapter.UucdPdpdThumbnailPagerAdapter
import com.zalrolix.ucd.fragment.viewmodels.UucdViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The UUCD product page's option-picker feature: the pickers read and write the page state in [vm]. */
class UucdUiFeature(val vm: UucdViewModel) {

    /** Prices are shown in pounds (UK English) rather than in dollars. */
    val isUk: Boolean
        get() = LanguageUtil.isUkEnglish()

    /** The pager the product's images show in; set by the page once its views exist. */
    var thumbnailAdapter: UucdPdpdThumbnailPagerAdapter? = null

    /** Shows [thumbnails] in the image pager, on the main thread of [scope]. */
    fun loadThumbnails(scope: CoroutineScope, thumbnails: MutableList<ThumbnailUrlInfo>) {
        scope.launch(Dispatchers.Main) {
            val adapter = thumbnailAdapter ?: return@launch
            adapter.thumbnails = thumbnails
            adapter.notifyDataSetChanged()
        }
    }
}
