/*
 * Handles clicks for a MoreJallaTorFragment, with the behaviour chosen by the action code fixed at
 * construction. Action 0 resets shared gallery and picker state, builds a selection listener from
 * the free cart items and opens the photo picker in add-pages mode. Any other value goes back
 * through MyDealStatusManager with the PCU upsell type. Both paths log a tracking event after
 * acting, and both need an attached activity, because requireActivity throws otherwise.
 */
package com.alnoro.jallator.workflow.pages.upsell.freeschnorrer

import android.view.View

import com.alnoro.jallator.helper.SelectPhotoListenerHelper
import com.alnoro.jallator.workflow.pages.upsell.FreeSchnorrersHelper
import com.alnoro.jallator.workflow.pages.upsell.SelectedPhotosTitle
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.zalrolix.MyDealStatusManager
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoParams
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.gallerylib.manager.GalleryDataManager

class MoreJallaTorClickListener(val fragment: MoreJallaTorFragment, val action: Int) :
    View.OnClickListener {

    override
    fun onClick(view: View?) {
        // Only 0 is matched, so every other value, including negatives, takes the dismiss branch.
        when (action) {
            // Show the photo picker
            0 -> {
                val ctx = fragment.requireActivity()

                val cartitems = FreeSchnorrersHelper.freeCartItems
                // Shared picker state is reset before the listener is built and the picker opens.
                GalleryDataManager.clear()
                SelectPhotoPicker.setInternalSelectPhotoUpdater(null)
                val params = SelectPhotoParams()

                val mode = SelectPhotoPicker.PickerMode.MODE_SELECTPHOTO_ADDPAGES
                val ctxten = 10

                val titleDesc = SelectedPhotosTitle(ctx)
                val singleSelection = false

                // callback from choose photos page
                val listener = SelectPhotoListenerHelper.getSelectPhotoPickerListener(
                    cartitems,
                    ctxten,
                    titleDesc,
                    singleSelection
                )

                // Selections made in the picker come back through this listener, not through this
                // class.
                SelectPhotoPicker.showForPrints(
                    ctx, params, mode, null, false, true,
                    listener
                )

                TrackRepository.getInstance().trackEvent("pcu_po_click", null)
            }
            // Dismiss. Go back to prev flow
            else -> {
                MyDealStatusManager.myDealsBack(fragment.requireActivity(),
                    MyDealStatusManager.GoBackUpSellType.PCU, null)
                TrackRepository.getInstance().trackEvent("pcu_po_no_thanks", null)

            }
        }
    }

}
