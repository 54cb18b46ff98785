/*
 * Before continuing, checks whether the item's chosen upsell wood frame is missing from the frame
 * option's offered colors and, if it is, asks the user in a dialog; otherwise the wrapped proceed
 * callback runs at once. In the dialog, the positive button hands proceed to confirmWoodFrame, the
 * neutral button hands it to removeWoodFrame, and the negative button only closes the dialog.
 */
package com.zalrolix.fpa.viewmodel

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.WrappedCallLambda
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UpgradeFrameOption

class WoodFrameCheckAction(
    val viewModel: UpgradeCheckViewModel,
    val activity: Activity,
    val config: UCDConfigurations,
    val frameOption: UpgradeFrameOption?,
    val onProceed: () -> Unit,
): Function0<Unit> {
    override fun invoke() {
        // proceed is what every path below invokes or hands to a dialog listener.
        val proceed = WrappedCallLambda(onProceed, 11)
        val itemId = config.itemId
        val customerConfig = config.customerConfig
        val frameOption = this.frameOption
        // A missing customer config, an empty item id or a null frame option skips the check and
        // proceeds.
        if (customerConfig == null || itemId.isNullOrEmpty() || frameOption == null) {
            proceed.invoke()
            return
        }
        val upsellKey = frameOption.upsellKey
        if (upsellKey.isNullOrEmpty()) {
            proceed.invoke()
            return
        }
        // The first upsell with the same key supplies woodFrame; no match or no upsell list leaves
        // it null, which leads to proceeding.
        val woodFrame = customerConfig.upsellings?.find { it.upsellKey == upsellKey }?.woodFrame
        val colors: List<String?>? = frameOption.woodFrameColors
        // For example, colors [oak, walnut] with woodFrame cherry show the dialog, while woodFrame
        // oak, an empty color list or an empty woodFrame proceed directly.
        if (colors != null && colors.isNotEmpty() && !woodFrame.isNullOrEmpty() && !colors.contains(woodFrame)) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.frame_color_change_notice)
                .setMessage(R.string.remove_frame_message)
                .setPositiveButton(R.string.TXT_OK, WoodFrameConfirmListener(viewModel, itemId, proceed, upsellKey, colors))
                .setNegativeButton(R.string.TXT_CANCEL, null)
                .setNeutralButton(R.string.remove_frame, FrameDialogClickListener(viewModel, itemId, proceed, upsellKey))
                .show()
        } else {
            proceed.invoke()
        }
    }
}
