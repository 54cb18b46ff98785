package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory

import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.zalrolix.photoart.R

/**
 * Makes the low-resolution warning icon of a dynamic page's photo for [fragment]; tapping the icon
 * explains the warning in a dialog (DispatchingClickListener kind 0).
 */
class WarningIconFactory(@JvmField val fragment: Fragment) {

    /** The warning icon, ready to be added to [parent]. */
    fun createView(parent: ViewGroup): ImageView {
        val icon = ImageView(parent.context)
        icon.setImageResource(R.drawable.ic_warning_low_res)
        icon.setOnClickListener(DispatchingClickListener(this, 0))
        return icon
    }
}
