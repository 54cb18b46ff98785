/*
 * Handles the user's answer in the add-another dialog, and does nothing if the activity is
 * destroyed or reported invalid. Either answer logs a tracking click and posts an
 * MDAddAnotherTrackEvent on the default EventBus. Accepting takes one of two paths, chosen by app
 * name. Declining marks the decline on MDProductJsonManager and notifies the activity. It then
 * saves the product JSON, clears its cache and dismisses the dialog.
 */
package com.zalrolix.screens.mydeals.upsell.product.utils

import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.zalrolix.common.MDProductJsonManager
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils
import com.zalrolix.screens.mydeals.upsell.page.MDUUCDActivity
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.DynamicBottomButtonClickListener
import com.zalrolix.ucd.event.MDAddAnotherTrackEvent
import com.zalrolix.ucd.fragment.carousel.MDDesignerFragment
import com.alnoro.jallator.helper.AlertDialogHelper
import com.zalrolix.views.AddAnotherDialog
import org.greenrobot.eventbus.EventBus

class AddAnotherClickCallback(val activity: MDUUCDActivity, val fragment: MDDesignerFragment, val dialog: AddAnotherDialog, val addAnotherFlag: Boolean) : AddAnotherDialog.ClickCallBack{
    override fun onClick(addAnother: Boolean) {
        if (activity.isDestroyed || AlertDialogHelper.isActivityInvalid(activity)) {
            return
        }
        if (addAnother) {
            McTrackingUtils.trackMcMenuBuyMorePOAddAnotherClick("")
            EventBus.getDefault().post(MDAddAnotherTrackEvent())
            // Only the PhotoArt app prepares add-another state and passes completion to an
            // AddAnotherCompletion built from the same four values. Any other app goes through
            // AddAnotherUtil, with true as the last argument.
            if (AppInfo.getAppName() == APP_NAME.PhotoArt) {
                MDProductJsonManager.prepareAddAnother()
                DynamicBottomButtonClickListener.addAnother(activity, fragment, dialog, AddAnotherCompletion(activity, fragment, dialog, addAnotherFlag))
            } else {
                AddAnotherUtil.handleAddAnother(addAnotherFlag, dialog, activity, fragment, true)
            }
        }else {
            McTrackingUtils.trackMcMenuBuyMorePONoThanksClick("")
            EventBus.getDefault().post(MDAddAnotherTrackEvent())
            MDProductJsonManager.addAnotherDeclined = true
            activity.onAddAnotherDeclined()
            // Saving runs before clearCache; swapping the two calls would save after the cache has
            // already been cleared.
            MDProductJsonManager.saveProductJson()
            MDProductJsonManager.clearCache()
            dialog.dismiss()
        }
    }
}
