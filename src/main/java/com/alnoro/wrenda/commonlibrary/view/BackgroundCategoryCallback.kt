package com.alnoro.wrenda.commonlibrary.view

import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.local.adapter.LocalMainAdapter

/**
 * A tap on a gallery item, handed on by [kind]:
 * - 17: an album of the nested album list goes to the item-select listener of the root album
 *   adapter ([target], a LocalMainAdapter), if it has one.
 */
class BackgroundCategoryCallback(private val target: Any, private val kind: Int) : (BaseGalleryBean) -> Unit {
    override fun invoke(bean: BaseGalleryBean) {
        when (kind) {
            17 -> (target as LocalMainAdapter).itemSelectListener?.onItemSelect(bean)
            else -> throw IllegalArgumentException("BackgroundCategoryCallback: kind $kind is not handled")
        }
    }
}
