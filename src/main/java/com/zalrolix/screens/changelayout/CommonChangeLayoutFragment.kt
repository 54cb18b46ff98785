package com.zalrolix.screens.changelayout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

/**
 * The change-layout page shared by the products: lists the layouts given in [ARG_LAYOUTS] (the
 * current one, [ARG_CURRENT], marked) and hands the one tapped back as the fragment result
 * [REQUEST_KEY] ([RESULT_LAYOUT]).
 */
class CommonChangeLayoutFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val layouts = arguments?.getStringArrayList(ARG_LAYOUTS).orEmpty()
        val current = arguments?.getString(ARG_CURRENT)
        val padding = (16 * resources.displayMetrics.density).toInt()
        layouts.forEach { layout ->
            list.addView(TextView(context).apply {
                text = layout
                setPadding(padding, padding, padding, padding)
                isSelected = layout == current
                setOnClickListener { select(layout) }
            })
        }
        return ScrollView(context).apply { addView(list) }
    }

    private fun select(layout: String) {
        setFragmentResult(REQUEST_KEY, bundleOf(RESULT_LAYOUT to layout))
        parentFragmentManager.popBackStack()
    }

    companion object {
        const val ARG_LAYOUTS = "layouts"
        const val ARG_CURRENT = "current_layout"
        const val REQUEST_KEY = "change_layout"
        const val RESULT_LAYOUT = "layout"
    }
}
