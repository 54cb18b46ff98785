/*
 * Runs one of two tasks for a LoadingActivity, chosen by action. Action 0 sets up the calendar
 * module's shared state, then opens CALCalendarSizeActivity: the scaling reset, the rectangle book
 * type, the status callback, the upsell source, and the SKU list with a per-SKU price. It then
 * sends an item_click tracking event and finishes the loading activity. Every other action value
 * shows a loading dialog on the activity instead. All settings are written before the size screen
 * starts, and finish is always the last call.
 */
package com.alnoro.jallator.workflow.pages.upsell

import android.app.ProgressDialog

import com.alnoro.jallator.DeepLinkController
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.zalrolix.calendar.info.CALDeveloperPreferences
import com.zalrolix.calendar.info.CALSKU
import com.zalrolix.calendar.libcallback.CALStatusManager
import com.zalrolix.calendar.mode.CALConstants
import com.zalrolix.calendar.mode.CALLayoutTemplateManager
import com.zalrolix.calendar.mode.CALPhotoBook
import com.zalrolix.calendar.workflow.pages.calendarsize.CALCalendarSizeActivity
import com.zalrolix.photoart.R
import com.zalrolix.repository.FPABTestRepository
import com.zalrolix.repository.PreferencesRepository
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.MDUpsellTrackingSource
import com.zalrolix.screens.mydeals.upsell.putUpsellSource

class UpsellLoadingRunnable(
    val activity: LoadingActivity,
    val action: Int
) : Runnable {

    public override fun run() {
        when (this.action) {
            0 -> {
                val isNewProjectUseDefaultScale: Boolean? =
                    CALLayoutTemplateManager.getInstance().isNewProjectUseDefaultScale
                // A null flag is handled like false, so the project scaling is cleared to null
                // unless the flag is exactly true.
                if (isNewProjectUseDefaultScale == null || !isNewProjectUseDefaultScale) {
                    CALLayoutTemplateManager.getInstance()
                        .setProjectDEFAULT_CM_PER_PIXEL_SCALING(null)
                }
                CALConstants.setCurrentBookType(CALPhotoBook.CALBookType.RectangleCalendar)
                CALStatusManager.setCallback(LoadingActivityCalendarCallback())
                MDUpsellManager.getInstance().setMDMember(true)
                UpsellManager.getInstance().setUpsellFrom(this.activity.upsellFrom)
                val deepLinkItem = DeepLinkController.sharedController().getCurrentItem()
                // A missing current deep-link item counts as not coming from a deep link, so a
                // null item never reaches the isFromDeepLink read.
                val isFromDeepLink: Boolean =
                    deepLinkItem != null && deepLinkItem.isFromDeepLink
                MDUpsellManager.getInstance()
                    .setUpsellSource(this.activity.upsellFrom, isFromDeepLink)
                // The calendar SKUs come from the upsell manager's calendar product info, not from
                // the calendar module.
                val allCalendarSerialKeyList: List<MDProductFactory.MDSKUInfo> =
                    MDUpsellManager.getInstance().getCalendarProductInfo().skuList
                val arrayList: MutableList<CALSKU> = java.util.ArrayList()
                // Builds one CALSKU per entry, in the same order, pairing id and count with the
                // stored single price for that id; an empty skuList hands an empty list to
                // setSkusWithCountList.
                for (mDSKUInfo in allCalendarSerialKeyList) {
                    arrayList.add(
                        CALSKU(
                            mDSKUInfo.skuId,
                            mDSKUInfo.count,
                            PreferencesRepository.getInstance()
                                .getSinglePriceForCalendar(mDSKUInfo.skuId)
                        )
                    )
                }
                CALDeveloperPreferences.setSkusWithCountList(arrayList)
                // putUpsellSource fills this empty map from the source set above, and
                // initUpsellSource then receives it.
                val newHashMap: HashMap<String?, String?> = HashMap()
                putUpsellSource(
                    MDUpsellManager.getInstance().getUpsellSource(),
                    newHashMap
                )
                CALDeveloperPreferences.initUpsellSource(newHashMap)
                CALDeveloperPreferences.setIsHidePDP(FPABTestRepository.hideCalendarPDP())
                CALCalendarSizeActivity.start(this.activity)
                val trackParams = MDUpsellTrackingSource.getMyDealsSDKTrackingParams()
                trackParams.put("event_type", "item_click")
                TrackRepository.getInstance().trackEventParams(trackParams)
                // Finishing after the start call removes the loading screen, so going back from
                // the size screen does not return to it.
                this.activity.finish()
            }

            else -> if (!this.activity.isFinishing) {
                // This branch does nothing once the activity is finishing; otherwise the dialog is
                // kept in the activity's progressDialog field.
                this.activity.progressDialog = ProgressDialog(this.activity)
                this.activity.progressDialog!!.setMessage(
                    this.activity.getString(R.string.TXT_LOADING)
                )
                // The dialog cannot be dismissed by the user.
                this.activity.progressDialog!!.setCancelable(false)
                this.activity.progressDialog!!.show()
            }
        }
    }
}
