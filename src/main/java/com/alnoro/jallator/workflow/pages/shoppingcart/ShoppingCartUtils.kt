/*
 * Fills or hides a tax row inside a given layout. When a name is present, the name and price
 * labels are found by fixed ids and set; when it is absent, the whole group is hidden.
 */
package com.alnoro.jallator.workflow.pages.shoppingcart

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.zalrolix.photoart.R

object ShoppingCartUtils {
    /**
     * Update tax group.
     *
     * @param addTaxGroup tax group layout.
     * @param name tax name.
     * @param value price.
     */
    @JvmStatic
    fun updateAddTax(addTaxGroup: ViewGroup?, name: String?, value: Float) {
        // A null group is ignored silently.
        addTaxGroup ?: return

        if (name.isNullOrEmpty()) {
            addTaxGroup.visibility = View.GONE
        } else {
            addTaxGroup.visibility = View.VISIBLE

            val addTaxKeyView = addTaxGroup.findViewById<TextView>(R.id.add_tax_key)
            val addTaxValueView = addTaxGroup.findViewById<TextView>(R.id.add_tax_value)

            // Missing label views are treated as a layout error and thrown rather than skipped.
            if (addTaxKeyView == null) {
                throw Exception("please insure addTaxGroup has a child which is TextView with id add_tax_key ")
            }
            if (addTaxValueView == null) {
                throw Exception("please insure addTaxGroup has a child which is TextView with id add_tax_value ")
            }

            // A name of "VAT" shows as "VAT:", and the price text comes from
            // Localize.getRegionPrice.
            addTaxKeyView.text = "$name:"
            addTaxValueView.text = Localize.getRegionPrice(value)
        }
    }
}
