/*
 * Lists the selected gallery beans, each with its image, a "position of count" indicator and a
 * delete button. Each delete button is wired to a BtTokenCallback, and DIFF_CALLBACK compares rows
 * by equality.
 */
package com.zalrolix.gallerylib.fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.bumptech.glide.Glide
import com.zalrolix.fpa.viewmodel.BtTokenCallback
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.databinding.GItemSelectedGalleryBinding
import com.zalrolix.photoart.R

import java.text.NumberFormat

/**
 * Gallery Adapter
 */
class GalleryAdapter(
    callback: DiffUtil.ItemCallback<BaseGalleryBean> = DIFF_CALLBACK
): ListAdapter<BaseGalleryBean, GalleryViewHolder>(callback) {

    var deleteListener: ((BaseGalleryBean) -> Unit)? = null
    
    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        // The indicator is one-based and formatted with the default locale, so the third of 10
        // items passes "3" and "10" to the string.
        val bean = currentList[position]
        val count = currentList.size
        val callback = BtTokenCallback(7, this, bean)
        val binding = holder.binding
        // The placeholder shows until downloadPath has loaded into the image view.
        Glide.with(binding.ivPhoto).load(bean.downloadPath).placeholder(R.drawable.g_ic_default_image).into(binding.ivPhoto)
        binding.tvIndicator.text = binding.tvIndicator.context.getString(
            R.string.g_selected_gallery_indicator,
            NumberFormat.getInstance().format(position + 1),
            NumberFormat.getInstance().format(count)
        )
        // Each click hands the bean bound at this time to the callback built above.
        binding.btnDelete.setOnClickListener { callback.invoke(bean) }
    }
    
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GalleryViewHolder =
        GalleryViewHolder(GItemSelectedGalleryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    
    companion object {
        // Both checks use equals, so a bean that changes and is no longer equal counts as a
        // removal plus an insertion, not as an update.
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BaseGalleryBean>() {
            override fun areItemsTheSame(oldItem: BaseGalleryBean, newItem: BaseGalleryBean) =
                oldItem == newItem
            
            override fun areContentsTheSame(oldItem: BaseGalleryBean, newItem: BaseGalleryBean) =
                oldItem == newItem
        }
    }
}
