package com.zalrolix.ucd.fragment.view.overlay

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.zalrolix.ucd.model.categorys.OverlayInfo

/**
 * Carousel card preview of a product's overlay (wrapping paper): the overlay image, fitted into the
 * card.
 */
@SuppressLint("ViewConstructor")
class OverlayInfoCarouselPreview(context: Context) : AppCompatImageView(context) {

    var overlayInfo: OverlayInfo? = null
        private set

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    /** Shows [info]'s overlay image; null clears the preview. */
    fun bind(info: OverlayInfo?) {
        overlayInfo = info
        contentDescription = info?.ctaButtonName
        if (info?.overlayUrl.isNullOrEmpty()) {
            setImageDrawable(null)
        } else {
            Glide.with(this).load(info?.overlayUrl).into(this)
        }
    }
}
