/*
 * Handles the two outcomes of the add-another dialog for one McActivityModel. onClick always
 * dismisses the dialog first. On success it tracks the click, stores the model in McUtils and
 * follows the model's deep link. On failure it only tracks the close. onShowModal opens a
 * FreeCollectionsDialog with the model's modal message.
 */
package com.alnoro.jallator.workflow.pages.home

import android.text.TextUtils

import com.alnoro.jallator.tools.IntentUtils
import com.alnoro.jallator.workflow.pages.home.view.FreeCollectionsDialog
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils
import com.zalrolix.screens.mydeals.upsell.mc.McUtils
import com.zalrolix.screens.mydeals.upsell.setDeeplinkEntrance
import com.zalrolix.views.AddAnotherDialog

class AddAnotherClickCallBack(
    private val activity: StartActivity,
    private val activityModel: McActivityModel
) : AddAnotherDialog.ClickCallBack {
    override fun onClick(success: Boolean) {
        activity.addAnotherDialog.dismiss()
        if (success) {
            McTrackingUtils.trackMcPoClick()
            McTrackingUtils.ampTrackMcMenuPOClicked()
            // The model is stored before the link is followed, so it is already selected when
            // navigation starts.
            McUtils.getInstance().selectedActivityModel = activityModel
            val deeplink = activityModel.deepLinkUrl
            if (!TextUtils.isEmpty(deeplink)) {
                // Links starting with "http" (which also matches "https") open in an external
                // browser. Any other non-empty link is routed in-app, with the entrance tagged
                // "deeplink_home". An empty link does nothing beyond the tracking above.
                if (deeplink.startsWith("http")) {
                    IntentUtils.openOutBrowser(activity, deeplink)
                } else {
                    setDeeplinkEntrance("deeplink_home")
                    activity.processDeepLink(deeplink)
                }
            }
        } else {
            McTrackingUtils.trackMCPoClose()
            McTrackingUtils.ampTrackMcMenuPODismissed()
        }
    }

    override fun onShowModal() {
        // The modal is skipped while the activity is finishing, so no dialog is attached to a
        // closing window.
        if (activity.isFinishing) {
            return
        }
        FreeCollectionsDialog(
            activity, activityModel.modalMessage
        ).show()
    }
}
