/*
 * Handles taps on the home Begin button. Each tap is reported to Amplitude and as a market event.
 * The listener then goes straight to photo selection or shows a non-cancelable two-button dialog.
 * The dialog appears only when an McUtils activity model exists, the home type is McMenuOthersPCU,
 * the model's isShowDialogButton is set and homeCombineFragment is non-null. Its buttons delegate
 * to BeginDialogPositiveListener and BeginDialogNegativeListener, which reach the activity through
 * this listener.
 */
package com.alnoro.jallator.workflow.pages.home

import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.alnoro.jallator.utilities.networking.JallaTorAPI
import com.alnoro.jallator.workflow.pages.home.combine.HomeEventManager
import com.alnoro.jallator.workflow.pages.upsell.McType
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.mc.McUtils

class HomeBeginClickListener(activity: StartActivity) : View.OnClickListener {

    /**
     * Public so the two dialog listeners can reach the host activity through their parent
     * reference.
     */
    var activity: StartActivity

    init {
        this.activity = activity
    }

    override fun onClick(v: View) {
        AmplitudeEventHelper.homeScreenButtonTapped("Begin")
        JallaTorAPI.postMarketEvent(
            "click_begin_of_home",
            null,
            HomeBeginClickCallBack()
        )
        // Default negative-button label, replaced by the model's dialogButtonText when that text
        // is non-empty.
        var str = Localize.getString(R.string.TXT_BUTTON_2_CANVAS_BEGIN_DLG)
        val type = HomeEventManager.getMcType()
        var show = false
        val activityModel = McUtils.getInstance().getActivityModel()
        if (activityModel != null) {
            if (!TextUtils.isEmpty(activityModel.dialogButtonText)) {
                str = activityModel.dialogButtonText
            }
            show = type === McType.McMenuOthersPCU && activityModel.isShowDialogButton
        }
        // Without a model, show stays false and this branch returns, so the !! on activityModel
        // below is reached only with a non-null model.
        if (activity.homeCombineFragment == null || !show) {
            StartActivity.startSelectPhotoOrWait(activity)
            return
        }
        val builder = AlertDialog.Builder(activity)
        builder.setCancelable(false)
        builder.setTitle(R.string.TXT_TITLE_CANVAS_BEGIN_DLG)
        builder.setPositiveButton(
            R.string.TXT_BUTTON_1_CANVAS_BEGIN_DLG,
            BeginDialogPositiveListener(this, type, activityModel!!)
        )
            .setNegativeButton(str, BeginDialogNegativeListener(this, type, activityModel!!))
            .show()
        // Dialog-shown analytics are sent only on this path, after the dialog is already on
        // screen.
        AmplitudeEventHelper.homeBeginDlg()
        val json: HashMap<String, String> = HashMap()
        if (!TextUtils.isEmpty(activityModel!!.activityName)) {
            json["activity_name"] = activityModel.activityName
        }
        TrackRepository.getInstance().trackEvent(
            "click_begin_dlg_of_home",
            json,
            null
        )
    }
}
