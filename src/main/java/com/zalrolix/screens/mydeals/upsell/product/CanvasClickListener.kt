package com.zalrolix.screens.mydeals.upsell.product

import android.app.AlertDialog
import android.view.View
import com.alnoro.wrenda.commonlibrary.model.SizeF
import com.zalrolix.MyDealStatusManager

/**
 * The canvas page's rotate button (0: the photo's frame turns between landscape and portrait and
 * the page is drawn again), quantity row (1: quantities 1 to the page's maxQuantity; the choice
 * shows in its quantity text) and "no thanks" link (2: the product is declined).
 */
class CanvasClickListener(val fragment: CanvasFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.activity ?: return
        when (kind) {
            0 -> {
                val size = fragment.photoSize ?: return
                fragment.photoSize = SizeF(size.height, size.width)
                fragment.showPage(fragment.currentIndex)
            }
            1 -> {
                val quantities = Array(fragment.maxQuantity) { (it + 1).toString() }
                AlertDialog.Builder(activity)
                    .setItems(quantities) { _, which -> fragment.quantityText.text = quantities[which] }
                    .show()
            }
            else -> MyDealStatusManager.myDealsNoThanks(activity)
        }
    }
}
