package com.zalrolix.ucd.view.collage

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The collage designer's panel for editing the photo of one collage cell. Only its compiled
 * stability marker is read (by LazyDefaultProvider's case 6); the panel holds no views of its own
 * yet.
 */
class CollageEditPhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle)
