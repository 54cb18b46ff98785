package com.zalrolix.ucd.fragment.view.overlay

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope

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
}
