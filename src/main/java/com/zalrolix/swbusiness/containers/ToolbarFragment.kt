package com.zalrolix.swbusiness.containers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.DispatchingClickListener

/**
 * A page with its own toolbar above the content that the subclass builds in [onCreateContent].
 * The toolbar's navigation (back) button hands the back press to the host activity when it is an
 * IBackPressable (DispatchingClickListener kind 7).
 */
open class ToolbarFragment : Fragment() {

    var toolbar: Toolbar? = null
        private set

    protected open fun onCreateContent(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        val bar = Toolbar(inflater.context)
        bar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        bar.setNavigationOnClickListener(DispatchingClickListener(this, 7))
        root.addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        toolbar = bar
        onCreateContent(inflater, root, savedInstanceState)?.let { content ->
            root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        return root
    }

    override fun onDestroyView() {
        toolbar = null
        super.onDestroyView()
    }
}
