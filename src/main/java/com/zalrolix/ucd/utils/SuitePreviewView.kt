package com.zalrolix.ucd.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.zalrolix.ucd.model.SuiteValue

/** The preview image of the suite chosen in the RSVP dialog. */
class SuitePreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    /** Shows [suite]'s preview; a suite without one clears the image. */
    fun updateSuite(suite: SuiteValue) {
        val url = suite.previewUrl
        if (url.isNullOrEmpty()) {
            Glide.with(this).clear(this)
            setImageDrawable(null)
        } else {
            Glide.with(this).load(url).into(this)
        }
    }
}
