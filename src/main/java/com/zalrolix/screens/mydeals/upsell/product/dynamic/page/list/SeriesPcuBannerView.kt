package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import androidx.appcompat.widget.AppCompatImageView
import com.zalrolix.imagelib.imageloader.display
import org.json.JSONObject

/**
 * The banner over the series list: an image shown at a fixed size ([setFitSize]) from the banner
 * item's image ([updateBanner]).
 */
class SeriesPcuBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var fitSize: Size? = null

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    /** Shows the banner [size] (width x height, in pixels). */
    fun setFitSize(size: Size) {
        fitSize = size
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = fitSize
        if (size == null || size.width <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // As wide as the row lets it be, as high as the fit size's proportions give.
        val width = MeasureSpec.getSize(widthMeasureSpec).takeIf { it > 0 } ?: size.width
        setMeasuredDimension(width, width * size.height / size.width)
    }

    /** Shows the banner [item]: an image url, or a JSON object with its "image_url". */
    fun updateBanner(item: Any?) {
        val url = when (item) {
            is String -> item
            is JSONObject -> item.optString("image_url")
            else -> null
        }
        if (!url.isNullOrEmpty()) {
            display(this, url)
        } else {
            setImageDrawable(null)
        }
    }
}
