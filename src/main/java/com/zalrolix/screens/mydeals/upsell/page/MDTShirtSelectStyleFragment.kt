package com.zalrolix.screens.mydeals.upsell.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * The T-shirt's select-style page: the two styles given in [ARG_STYLES] side by side; a tap on one
 * (StyleSelectClickListener, type 0 for the first, 1 for the second) makes its code and id the
 * selected style.
 */
class MDTShirtSelectStyleFragment : Fragment() {
    var selectedStyleCode: String? = null
    var selectedStyleId: String? = null

    /** The id of the button last chosen (MultiTypeClickListener kind 21, a ButtonItem's buttonId). */
    var selectedButtonId: String? = null

    fun selectButton(buttonId: String) {
        selectedButtonId = buttonId
    }

    /** Shows the chosen button's info (its text) as a short message. */
    fun showButtonInfo(buttonInfo: String) {
        val context = context ?: return
        Toast.makeText(context, buttonInfo, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val styles = arguments?.getSerializable(ARG_STYLES) as? ArrayList<StylePageItem> ?: ArrayList()
        val padding = (16 * resources.displayMetrics.density).toInt()
        styles.take(2).forEachIndexed { index, style ->
            row.addView(TextView(context).apply {
                text = style.styleCode
                setPadding(padding, padding, padding, padding)
                setOnClickListener(StyleSelectClickListener(this@MDTShirtSelectStyleFragment, styles, index))
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        return row
    }

    companion object {
        const val ARG_STYLES = "styles"
    }
}
