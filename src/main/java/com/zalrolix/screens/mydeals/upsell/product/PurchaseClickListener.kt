/*
 * Handles the tote purchase button. Unless the activity is an MDBaseUpsellActivity that is already
 * resumed, it asks the ToteFragment to add its selection to the cart. It then hides loading on an
 * IBaseUpsell activity and marks an MDBaseUpsellActivity as resumed.
 */
package com.zalrolix.screens.mydeals.upsell.product

import android.view.View
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.zalrolix.screens.mydeals.upsell.base.IBaseUpsell
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellActivity
import com.zalrolix.utils.NoDoubleClickListener

class PurchaseClickListener(val fragment : ToteFragment) : NoDoubleClickListener(null) {
    override fun onNoDoubleClick(v: View?) {
        val activity = fragment.activity
        // Runs only when the activity is not an MDBaseUpsellActivity or not yet resumed.
        // Setting resumed then blocks repeats.
        if (activity !is MDBaseUpsellActivity || !activity.resumed) {
            try {
                fragment.addToCart()
            } catch (e: Exception) {
                // A failing add, including quantity text that does not parse as a number, is
                // tracked and ends the click early. hideLoading is then skipped and resumed stays
                // false, so the next click can try again.
                TrackRepository.getInstance().trackException("doAddOrderError", e)
                return
            }
            if (activity is IBaseUpsell) {
                activity.hideLoading()
            }
            if (activity is MDBaseUpsellActivity) {
                activity.resumed = true
            }
        }
    }
}
