package com.zalrolix.screens.mydeals.upsell.product.giftscorner.adapter

import android.widget.TextView
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.DispatchingClickListener

/** The business price list of a gifts-corner product. */
class B2bUucdPriceListAdapter {

    /**
     * The list's first line: shows [text]; a tap hands it to [callback] ("" when null) through
     * DispatchingClickListener's default branch.
     */
    class FirstLineBinder(@JvmField val text: String?, @JvmField val callback: (String) -> Unit) {
        fun bind(view: TextView) {
            view.text = text
            view.setOnClickListener(DispatchingClickListener(this, KIND))
        }

        companion object {
            /** Any kind outside DispatchingClickListener's 0..20 reaches the first-line branch. */
            const val KIND = 21
        }
    }
}
