package com.zalrolix.screens.mydeals.upsell.product.utils

import com.zalrolix.screens.mydeals.upsell.page.MDUUCDActivity
import com.zalrolix.ucd.fragment.carousel.MDDesignerFragment
import com.zalrolix.views.AddAnotherDialog

/**
 * The end of an "add another" whose item first went to the cart: once it was added, another one
 * is started (AddAnotherUtil.handleAddAnother, with [addAnotherFlag] and the offer closed); when
 * the add failed the offer stays up, so the customer can try again or decline.
 */
class AddAnotherCompletion(
    val activity: MDUUCDActivity,
    val fragment: MDDesignerFragment,
    val dialog: AddAnotherDialog,
    val addAnotherFlag: Boolean
) : (Boolean) -> Unit {
    override fun invoke(added: Boolean) {
        if (added) {
            AddAnotherUtil.handleAddAnother(addAnotherFlag, dialog, activity, fragment, true)
        }
    }
}
