package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory

import androidx.lifecycle.lifecycleScope
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.screens.mydeals.upsell.page.MDUUCDActivity
import com.zalrolix.ucd.fragment.carousel.MDDesignerFragment
import com.zalrolix.utils.LoadingHandler
import com.zalrolix.views.AddAnotherDialog
import kotlinx.coroutines.launch

/**
 * The bottom buttons of the my-deals design pages. Add another ([addAnother]) puts the item
 * designed into the cart first, so that another one can be made.
 */
object DynamicBottomButtonClickListener {

    /**
     * Adds the My Deals item designed on [fragment] to the cart (with a progress dialog; a failure
     * is shown to the customer by the repository) and then tells [completion] whether it was
     * added. The offer [dialog] stays up until [completion] decides.
     */
    @JvmStatic
    fun addAnother(activity: MDUUCDActivity, fragment: MDDesignerFragment, dialog: AddAnotherDialog, completion: (Boolean) -> Unit) {
        LoadingHandler.showLoadingDialog(null, null, false, activity)
        activity.lifecycleScope.launch {
            val added = try {
                FPAUcdRepository.addUcdMyDealsDataToCartForAddAnother(activity)
            } catch (e: Exception) {
                LoadingHandler.dismissProgress(activity)
                false
            }
            completion(added)
        }
    }
}
