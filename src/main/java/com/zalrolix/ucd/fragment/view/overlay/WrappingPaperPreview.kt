package com.zalrolix.ucd.fragment.view.overlay

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zalrolix.ucd.model.categorys.OverlayInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.math.min

/**
 * Preview of a product wrapped in its overlay paper, shown in a carousel tile or on the select-size
 * page ([paperType]); its image loads run in [scope]. Each finished load raises [loadedCount]; once
 * it reaches [totalCount], [onAllLoaded] runs. A tap on the preview runs [onPreviewClick] and the
 * listener given to [setOnOverlayViewClicked].
 */
@SuppressLint("ViewConstructor")
class WrappingPaperPreview(
    context: Context,
    val paperType: WrappingPaperType,
    val scope: CoroutineScope,
) : FrameLayout(context) {

    var onPreviewClick: (() -> Unit)? = null

    var onAllLoaded: (() -> Unit)? = null

    var loadedCount: Int = 0

    var totalCount: Int = 0

    private var overlayClickListener: OnClickListener? = null

    init {
        setOnClickListener { view ->
            onPreviewClick?.invoke()
            overlayClickListener?.onClick(view)
        }
    }

    fun setOnOverlayViewClicked(listener: OnClickListener?) {
        overlayClickListener = listener
    }

    /**
     * Lays the preview out at [width] x [height] px and loads [overlayInfo]'s overlay image into it,
     * inset and rounded as [config] says. The one image counts as [totalCount]; when it has loaded
     * (or failed), [loadedCount] is raised and [onAllLoaded] runs.
     */
    fun setupPreview(width: Int, height: Int, config: WrappingPaperPreviewConfig, overlayInfo: OverlayInfo) {
        removeAllViews()
        layoutParams = (layoutParams ?: LayoutParams(width, height)).apply {
            this.width = width
            this.height = height
        }
        val radiusPx = config.cornerRadiusDp * resources.displayMetrics.density
        clipToOutline = radiusPx > 0f
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radiusPx)
            }
        }
        val inset = (min(width, height) * config.insetRatio).toInt()
        val imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            contentDescription = overlayInfo.ctaButtonName
        }
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            setMargins(inset, inset, inset, inset)
        })
        loadedCount = 0
        totalCount = 1
        Glide.with(this)
            .load(overlayInfo.overlayUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    onImageLoaded()
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    onImageLoaded()
                    return false
                }
            })
            .into(imageView)
    }

    private fun onImageLoaded() {
        loadedCount++
        if (loadedCount >= totalCount) {
            onAllLoaded?.invoke()
        }
    }
}

/**
 * How a wrapping-paper preview draws an overlay over its product: the overlay image is inset by
 * [insetRatio] of the preview's shorter side, and both are clipped to [cornerRadiusDp] corners.
 */
data class WrappingPaperPreviewConfig(
    val insetRatio: Float = 0f,
    val cornerRadiusDp: Float = 8f,
)
