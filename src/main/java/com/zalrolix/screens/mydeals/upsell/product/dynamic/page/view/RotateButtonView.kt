package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalrolix.photoart.R

/**
 * The rotate button of a product page (an icon and "Rotate"); the page turns its frame between
 * landscape and portrait on a tap. Disabled, it is dimmed and takes no taps.
 */
class RotateButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        isClickable = true
        val icon = ImageView(context)
        icon.setImageResource(R.drawable.md_ic_rotate)
        addView(icon)
        val label = TextView(context)
        label.setText(R.string.md_card_rotate)
        addView(label)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.5f
    }
}
