/*
 * Gates the next step of a flow behind user confirmations for upgrades. checkWoodFrame finds the
 * upgrade-check entry whose option key matches the orientation's key and passes its supports and
 * frame option to checkUpgrades. checkUpgrades either calls onNext at once, or ends in a
 * WoodFrameCheckAction built from onNext. Before that action, it asks the user to confirm each
 * disabled upgrade whose upsell is selected and updates the template for each one confirmed.
 * confirmWoodFrame and removeWoodFrame update the template first and only then invoke onProceed.
 */
package com.zalrolix.fpa.viewmodel

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.datastore.preferences.core.WrappedCallLambda
import com.alnoro.wrenda.commonlibrary.base.BaseActivityExt
import com.zalrolix.swbusiness.utils.NetworkViewModel
import com.zalrolix.ucd.model.FPASize
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UpgradeFrameOption
import com.zalrolix.ucd.model.UpgradeSupport
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.updateTemplate
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class UpgradeCheckViewModel : NetworkViewModel<Any>() {

    // Resumes with true on OK and false on Cancel; an empty message counts as confirmed.
    private suspend fun showConfirmationDialog(context: Context, message: String?): Boolean {
        // The isActive guards skip a resume once the coroutine is cancelled, such as when
        // viewModelScope is cleared with the ViewModel.
        return suspendCancellableCoroutine { continuation ->
            if (!message.isNullOrEmpty()) {
                val dialog = AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(com.zalrolix.photoart.R.string.TXT_OK) { _, _ ->
                        if (continuation.isActive) continuation.resume(true)
                    }
                    .setNegativeButton(com.zalrolix.photoart.R.string.TXT_CANCEL) { _, _ ->
                        if (continuation.isActive) continuation.resume(false)
                    }
                    .setCancelable(false)
                    .create()

                // Cancelling the waiting coroutine closes the dialog, so no dialog stays on screen
                // with nothing waiting for its answer.
                continuation.invokeOnCancellation { dialog.dismiss() }
                dialog.show()
            } else {
                // Resumes inside the block itself, so the caller carries on without showing
                // anything.
                continuation.resume(true)
            }
        }
    }


    fun checkUpgrades(
        activity: Activity,
        stopGradeCheck: Boolean,
        obj: UCDConfigurations?,
        upgradeSupports: List<UpgradeSupport>?,
        upgradeFrameOption: UpgradeFrameOption?,
        onNext: () -> Unit
    ) {

        // With stopGradeCheck false, every check is skipped, including the frame action, and only
        // onNext runs.
        if (!stopGradeCheck) {
            onNext()
            return
        }

        if (!BaseActivityExt.isAlive(activity) || obj == null) {
            onNext()
            return
        }

        // Built once so that each later path, except a declined dialog, ends in this same action.
        val woodFrameCheckAction = WoodFrameCheckAction(this, activity, obj, upgradeFrameOption, onNext)

        val templateId = obj.itemId
        val configs = obj.customerConfig

        // Missing configuration, template id or supports skips the dialogs but still runs the
        // frame action.
        if (configs == null || templateId.isNullOrEmpty() || upgradeSupports.isNullOrEmpty()) {
            woodFrameCheckAction()
            return
        }

        // Only selected == true counts, so a null flag means not selected; null upsellings gives
        // an empty set.
        val currentSelectedKeys = configs.upsellings
            ?.filter { it.selected == true }
            ?.map { it.upsellKey }
            ?.toSet()
            ?: emptySet()


        // Only disabled upgrades whose upsell is currently selected need confirmation.
        val filteredUpgradeSupports = upgradeSupports
            .filter { it.disable }
            .filter { upgradeSupport ->
                currentSelectedKeys.any { key: String? -> key == upgradeSupport.upsellKey }
            }


        // Example: supports [A disabled, B enabled] with selected keys {B}. A is not selected and
        // B is not disabled, so the list is empty and the action runs directly.
        if (filteredUpgradeSupports.isEmpty()) {
            woodFrameCheckAction()
            return
        }

        viewModelScope.launch {
            // Stops at the first declined upgrade without continuing to the next step.
            for (support in filteredUpgradeSupports) {
                val upsellKey = support.upsellKey
                val message = support.message
                // Each dialog suspends until it is answered, so dialogs appear one after another
                // and never overlap.
                val response = showConfirmationDialog(activity, message)
                if (!response) {
                    return@launch
                }
                // The template update finishes before the next dialog is shown.
                UCDTemplateRepository.updateTemplate(templateId, RemoveUpsellCallback(upsellKey))
            }
            // Reached only when every listed upgrade was confirmed.
            woodFrameCheckAction()
        }
    }


    fun checkWoodFrame(
        activity: FragmentActivity,
        stopGradeCheck: Boolean,
        obj: UCDConfigurations?,
        orientation: FPASize?,
        onNext: () -> Unit
    ) {
        // A null orientation gives a null key, which matches only entries whose optionKey is also
        // null.
        val key = orientation?.optionKey
        val upgradeCheckList = obj?.upgradeCheckList
        val optionKey = upgradeCheckList
            ?.takeIf { it.isNotEmpty() }
            ?.firstOrNull { it.optionKey == key }

        // With no matching entry, onNext runs without the frame action.
        if (optionKey == null) {
            onNext()
            return
        }

        checkUpgrades(
            activity = activity,
            stopGradeCheck = stopGradeCheck,
            obj = obj,
            upgradeSupports = optionKey.upgradeSupports,
            upgradeFrameOption = optionKey.upgradeFrameOption,
            onNext = onNext
        )
    }

    /**
     * The wood frame colour change is accepted (OK of the frame colour notice): the item's frame
     * takes the first colour the new option offers, then the flow goes on through [onProceed].
     */
    suspend fun confirmWoodFrame(itemId: String, onProceed: WrappedCallLambda, upsellKey: String, woodFrameColors: List<String?>?) {
        // Takes the first non-empty colour; if there is none, every matching upselling gets a null
        // woodFrame.
        val color = woodFrameColors?.firstOrNull { !it.isNullOrEmpty() }
        // The config is changed in place and the same object is returned; a null config passes
        // through unchanged.
        UCDTemplateRepository.updateTemplate(itemId) { config ->
            config?.customerConfig?.upsellings?.filter { it.upsellKey == upsellKey }?.forEach { it.woodFrame = color }
            config
        }
        onProceed.invoke()
    }

    /** The frame is removed (Remove of the frame colour notice), then the flow goes on through [onProceed]. */
    suspend fun removeWoodFrame(itemId: String, onProceed: WrappedCallLambda, upsellKey: String) {
        UCDTemplateRepository.updateTemplate(itemId, RemoveUpsellCallback(upsellKey))
        onProceed.invoke()
    }
}
