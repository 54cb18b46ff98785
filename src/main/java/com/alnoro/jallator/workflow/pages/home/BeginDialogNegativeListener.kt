/*
 * Handles the negative button of the home begin dialog built by HomeBeginClickListener; that
 * button's label may come from the model's dialogButtonText. A press turns the dynamic Mc flag off
 * and reports an Mc banner click to HomeEventManager, marked with begin_dlg = 1. It also logs a
 * tracking event that carries the activity name only when one is set.
 */
package com.alnoro.jallator.workflow.pages.home

import android.content.DialogInterface
import android.text.TextUtils

import com.alnoro.jallator.workflow.pages.home.combine.HomeEventManager
import com.alnoro.jallator.workflow.pages.upsell.McType
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.android.GestureUtil
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel
import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.McRibDeluxeDataHelper

internal class BeginDialogNegativeListener(
    private val parent: HomeBeginClickListener,
    var mcType: McType,
    private val activityModel: McActivityModel
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // Rapid repeated presses return here, before any flag change or tracking happens.
        if (GestureUtil.isFastDoubleClick()) {
            return
        }
        McRibDeluxeDataHelper.getInstance().setDynamicMcEnabled(false)
        val trackInfo = HashMap<String, Any>()
        trackInfo["begin_dlg"] = 1
        HomeEventManager.onMcBannerClick(parent.activity.homeCombineFragment, mcType, trackInfo)
        val json: HashMap<String, String> = HashMap()
        if (!TextUtils.isEmpty(activityModel.activityName)) {
            json["activity_name"] = activityModel.activityName
        }
        TrackRepository.getInstance().trackEvent("click_dialog_button_mcproduct", json, null)
    }
}
