package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory

import com.zalrolix.fplib.FPLocalize
import com.zalrolix.photoart.R

/**
 * The size-and-quantity picker of a dynamic upsell page. The size the user picks in its
 * SizeAndCountPickerDialog is shown, and sent with the "Tee.size.clicked" event, by its label.
 */
class SizePickerAndQtyFactory {

    /** The label of a picked size, as the T-shirt page shows it: "Size: " and the size. */
    fun getSizeLabel(size: String): String = FPLocalize.getString(R.string.strSize) + ": " + size
}
