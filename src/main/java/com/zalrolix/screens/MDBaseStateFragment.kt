package com.zalrolix.screens

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/**
 * Base of the my-deals pages that load their data: the page's content ([onCreateContent]) under a
 * loading layer that shows while the page's load state ([observeLoadState]) says it loads. The page
 * tracks its view ([trackPage]) and lets go of what it holds when its view goes ([release]).
 */
abstract class MDBaseStateFragment : Fragment(), LifecycleTrace {

    /** The layer over the content shown while the page loads; null before the view exists. */
    var loadingView: FrameLayout? = null

    /** The colour of the loading layer. */
    var loadingColor: Int = DEFAULT_OVERLAY_COLOR

    abstract fun trackPage()

    /** The page's content view. */
    abstract fun onCreateContent(inflater: LayoutInflater, viewGroup: ViewGroup?): View

    /** Lets go of what the page holds; its view is gone. */
    abstract fun release()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = FrameLayout(inflater.context)
        val loading = FrameLayout(inflater.context)
        loading.visibility = View.GONE
        loading.isClickable = true
        loading.addView(
            ProgressBar(inflater.context),
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER),
        )
        loadingView = loading
        root.addView(onCreateContent(inflater, root), FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        root.addView(loading, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        loading.setBackgroundColor(loadingColor)
        return root
    }

    /** Colours the loading layer ([color]; a dimmed grey unless told). */
    fun setOverlayColor(color: Int = DEFAULT_OVERLAY_COLOR) {
        loadingColor = color
        loadingView?.setBackgroundColor(color)
    }

    /** The loading layer shows while [loadState] is true (for as long as the page's view lives). */
    fun observeLoadState(loadState: LiveData<Boolean>) {
        loadState.observe(viewLifecycleOwner) { loading ->
            loadingView?.visibility = if (loading == true) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingView = null
        release()
    }

    companion object {
        val DEFAULT_OVERLAY_COLOR: Int = Color.argb(0x80, 0, 0, 0)
    }
}
