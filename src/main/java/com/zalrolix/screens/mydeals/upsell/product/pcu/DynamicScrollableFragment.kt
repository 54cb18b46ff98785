package com.zalrolix.screens.mydeals.upsell.product.pcu

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.alnoro.wrenda.commonlibrary.tools.Log

/**
 * A PCU page whose product preview scrolls. [previewBitmap] is the preview once it is drawn (the
 * RensaTor overlay shows it instead of loading the image again; null: not drawn yet), and
 * [reportLoadTime] logs how long one of the page's preview images took to load.
 */
open class DynamicScrollableFragment : Fragment() {

    var previewBitmap: Bitmap? = null
        set(value) {
            field = value
            previewView?.setImageBitmap(value)
        }

    private var previewView: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val scroll = ScrollView(inflater.context)
        val image = ImageView(inflater.context)
        image.adjustViewBounds = true
        image.setImageBitmap(previewBitmap)
        scroll.addView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        previewView = image
        return scroll
    }

    override fun onDestroyView() {
        previewView = null
        super.onDestroyView()
    }

    /** Logs that the preview image [label] took [ms] milliseconds to load. */
    fun reportLoadTime(ms: Long, label: String) {
        Log.d(TAG, "$label loaded in $ms ms")
    }

    companion object {
        private const val TAG = "DynamicScrollableFragment"
    }
}
