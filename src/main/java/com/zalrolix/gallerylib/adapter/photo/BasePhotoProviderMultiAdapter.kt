package com.zalrolix.gallerylib.adapter.photo

import android.widget.CheckBox
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.bean.GroupDivision
import com.zalrolix.gallerylib.manager.GallerySelectedManager
import com.zalrolix.photoart.R

/**
 * The photo grid adapter: item types 0 and 5 are group headers (with the select-all button
 * R.id.tv_select_all), 1 the photo count row, 2 a photo cell with its selection mark, 4 the
 * "add more" cell. Subclasses tell each item's type.
 */
abstract class BasePhotoProviderMultiAdapter<T : BaseGalleryBean> : BaseProviderMultiAdapter<T>(), LoadMoreModule {

    abstract fun getPhotoItemType(item: T): Int

    init {
        addItemProvider(HeaderProvider(0))
        addItemProvider(HeaderProvider(5))
        addItemProvider(CountProvider())
        addItemProvider(PhotoProvider())
        addItemProvider(AddMoreProvider())
    }

    override fun getItemType(data: List<T>, position: Int): Int = getPhotoItemType(data[position])

    private inner class HeaderProvider(override val itemViewType: Int) : BaseItemProvider<T>() {
        override val layoutId: Int = R.layout.g_item_photo_header

        override fun convert(helper: BaseViewHolder, item: T) {
            val group = item as GroupDivision
            helper.setText(R.id.tv_group_title, group.title)
            helper.setText(R.id.tv_select_all, if (group.selected) R.string.g_deselect_all else R.string.g_select_all)
        }
    }

    private inner class CountProvider : BaseItemProvider<T>() {
        override val itemViewType: Int = 1
        override val layoutId: Int = R.layout.g_item_photos_count

        override fun convert(helper: BaseViewHolder, item: T) {
            val count = (item as PhotosCount).photoCount
            helper.setText(R.id.tv_photos_count, context.getString(R.string.g_photos_count, count))
        }
    }

    private inner class PhotoProvider : BaseItemProvider<T>() {
        override val itemViewType: Int = 2
        override val layoutId: Int = R.layout.g_item_photo

        override fun convert(helper: BaseViewHolder, item: T) {
            Glide.with(helper.itemView).load(item.iconThumbnailPath).centerCrop()
                .into(helper.getView<ImageView>(R.id.iv_photo))
            helper.getView<CheckBox>(R.id.cb_photo_selected).isChecked = GallerySelectedManager.isSelected(item.id)
        }
    }

    private inner class AddMoreProvider : BaseItemProvider<T>() {
        override val itemViewType: Int = 4
        override val layoutId: Int = R.layout.g_item_photos_count

        override fun convert(helper: BaseViewHolder, item: T) {
            helper.setText(R.id.tv_photos_count, R.string.g_add_more_photos)
        }
    }
}
