package com.zalrolix.ucd.utils

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalrolix.ucd.model.UUCDPhotoUploadResult
import com.zalrolix.views.ItemClickSupport

/**
 * The images found in an uploaded photo, in a list where the customer checks the ones to add.
 * itemHeight is set once the list is measured (two rows fill it).
 */
class ImageSelectorAdapter(result: UUCDPhotoUploadResult) : RecyclerView.Adapter<ImageSelectorAdapter.ImageHolder>() {

    private val images: List<String> = result.images
    private val checked = LinkedHashSet<String>(result.selected)

    /** Height of one image in pixels; 0 keeps the image's own height. */
    var itemHeight: Int = 0

    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ImageHolder(imageView)
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        val url = images[position]
        val params = holder.imageView.layoutParams
        params.height = if (itemHeight > 0) itemHeight else ViewGroup.LayoutParams.WRAP_CONTENT
        holder.imageView.layoutParams = params
        // A checked image is shown fully opaque, an unchecked one faded.
        holder.imageView.alpha = if (checked.contains(url)) 1f else 0.4f
        Glide.with(holder.imageView).load(url).into(holder.imageView)
    }

    override fun getItemCount(): Int = images.size

    /** Checks or unchecks the image at [position]. */
    fun toggle(position: Int) {
        val url = images.getOrNull(position) ?: return
        if (!checked.remove(url)) checked.add(url)
        notifyItemChanged(position)
    }

    /** [result] with the checked images as its selection, in list order. */
    fun prepareResult(result: UUCDPhotoUploadResult): UUCDPhotoUploadResult =
        result.copy(selected = images.filter { checked.contains(it) })
}

/** Toggles the image tapped in the image selector. */
class ItemClickHandler(private val adapter: ImageSelectorAdapter) : ItemClickSupport.OnItemClickListener {
    override fun onItemClicked(recyclerView: RecyclerView?, position: Int, v: android.view.View?) {
        adapter.toggle(position)
    }
}
