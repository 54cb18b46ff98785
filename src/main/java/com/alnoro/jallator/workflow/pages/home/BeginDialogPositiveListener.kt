/*
 * Handles the positive button of the home begin dialog. It continues to
 * StartActivity.startSelectPhotoOrWait, the same step HomeBeginClickListener takes when no dialog
 * is shown. It then records an Mc menu home click and a tracking event with the activity name, if
 * there is one. It has no double-click guard.
 */
package com.alnoro.jallator.workflow.pages.home

import android.content.DialogInterface
import android.text.TextUtils

import com.alnoro.jallator.workflow.pages.home.combine.HomeEventManager
import com.alnoro.jallator.workflow.pages.upsell.McType
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils

internal class BeginDialogPositiveListener(
    private val parent: HomeBeginClickListener,
    var mcType: McType,
    private val activityModel: McActivityModel
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        StartActivity.startSelectPhotoOrWait(parent.activity)
        // The first argument is read fresh from HomeEventManager, while the event name comes from
        // the mcType captured when the dialog was built.
        McTrackingUtils.trackMcMenuHomeClick(
            HomeEventManager.getMcType(),
            McTrackingUtils.getHomeClickEventName(mcType)
        )
        val json: HashMap<String, String> = HashMap()
        if (!TextUtils.isEmpty(activityModel.activityName)) {
            json["activity_name"] = activityModel.activityName
        }
        TrackRepository.getInstance().trackEvent(
            "click_dialog_button_normal_print",
            json,
            null
        )
    }
}
