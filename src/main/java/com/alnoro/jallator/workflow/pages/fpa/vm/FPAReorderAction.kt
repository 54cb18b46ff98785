/*
 * Wraps one decision from the reorder screen as a no-argument callback. Invoking it either
 * reorders the view model's current order or adds its item to the cart. Before a reorder that is
 * not sent to a friend, it first copies the order's shipping address into the saved address
 * selection and the shared cart.
 */
package com.alnoro.jallator.workflow.pages.fpa.vm

import android.app.Activity
import com.jallator.shippingaddress.ShippingAddressManager
import com.alnoro.jallator.Cart
import com.alnoro.jallator.info.AddressBookHelper
import com.alnoro.wrenda.commonlibrary.base.BaseActivity

/**
 * Action 0 and 1 reorder the current item (1 passes true to reorderCurrentItem),
 * any other action adds the item to the cart.
 */
class FPAReorderAction(
    val viewModel: FPAReorderViewModel,
    val activity: Activity,
    val action: Int
) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            // For actions 0 and 1 the activity must be a BaseActivity, or this cast throws
            // ClassCastException.
            0, 1 -> (activity as BaseActivity).let { act ->
                if (!viewModel.sendToFriend) {
                    val addressID = viewModel.order.addressId
                    val address = ShippingAddressManager.getAddressById(addressID)
                    AddressBookHelper.saveSelectedAddressId(addressID)
                    Cart.getInstance().shippingAddress = address
                }

                viewModel.reorderCurrentItem(act, action == 1)
            }
            else -> viewModel.addItemToCart(activity)
        }
    }
}
