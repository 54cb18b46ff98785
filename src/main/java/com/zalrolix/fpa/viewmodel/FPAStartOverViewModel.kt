/*
 * Decides, when a design section is picked, whether to open it at once or first offer to resume a
 * saved design. Most section types trigger a lookup of saved template data in the view model scope
 * while the caller's loading indicator shows. If data is found, a non-cancelable dialog offers
 * starting over, which opens the section, or continuing, which loads the saved template and design
 * data and then opens the designer. A flag keeps more than one dialog from showing at a time.
 * Restart mode and three design types skip the lookup.
 */
package com.zalrolix.fpa.viewmodel

import android.app.Activity
import android.app.Application

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.helper.AIPosterHelper
import com.zalrolix.fpa.helper.StartOverHelper
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fpa.model.SectionCategory
import com.zalrolix.fpa.pages.activity.DesignerPageConfig
import com.zalrolix.fpa.repository.FPACommonRepository
import com.zalrolix.photoart.R
import com.zalrolix.swbusiness.utils.DesignType
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.fetchFullData
import com.zalrolix.ucd.repository.initTemplate

import kotlinx.coroutines.launch

class FPAStartOverViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set when the dialog is built and cleared only by its dismiss listener, so repeated taps
     * while it is open are ignored.
     */
    @JvmField
    var startOverDialogShown = false

    fun showStartOver(fragment: FPABaseFragment, viewModel: ChooseYourDesignViewModel, sectionCategory: SectionCategory) {
        val sectionKey = sectionCategory.sectionKey
        // During a restart the section opens straight away, with no saved-design lookup or dialog.
        if (StartOverHelper.restarting) {
            viewModel.openSection(fragment, sectionCategory)
            return
        }

        // These design types open directly without asking about a saved design
        if (DesignType.fromKey(sectionKey ?: "") in setOf(DesignType.PetPortraits, DesignType.ArtPrints, DesignType.AIPoster)) {
            if (DesignType.fromKey(sectionKey ?: "") == DesignType.AIPoster) {
                // Of the three direct-open types, only AIPoster also sets this flag before
                // opening.
                AIPosterHelper.aiPosterSelected = true
            }
            viewModel.openSection(fragment, sectionCategory)
            return
        }

        viewModel.showLoading()
        viewModelScope.launch {
            // A null section key is looked up as an empty string; a null result means nothing is
            // saved, so control falls through to openSection.
            val ucdFullData = UCDTemplateRepository.fetchFullData(sectionKey ?: "")
            viewModel.hideLoading()
            if (ucdFullData != null) {
                val ucdTemplate = ucdFullData.ucdTemplate
                var itemId = ucdTemplate?.itemId
                // The template's item id wins; the configurations' item id is used when it is null
                // or empty, and an empty SKU results if both are missing.
                if (itemId.isNullOrEmpty()) {
                    itemId = ucdFullData.ucdConfigurations?.itemId
                }
                val designSKU = itemId ?: ""
                showStartOverDialog(fragment, designSKU, viewModel, sectionCategory)
                return@launch
            }
            viewModel.openSection(fragment, sectionCategory)
        }
    }

    private fun showStartOverDialog(
        fragment: FPABaseFragment,
        designSKU: String,
        viewModel: ChooseYourDesignViewModel,
        sectionCategory: SectionCategory
    ) {
        if (startOverDialogShown) {
            return
        }
        startOverDialogShown = true
        val activity = fragment.requireActivity()
        AlertDialog.Builder(activity)
            .setTitle(R.string.DLG_TITLE_CONTINUE)
            .setMessage(R.string.saved_order_info)
            .setNegativeButton(R.string.start_over) { _, _ ->
                viewModel.openSection(fragment, sectionCategory)
            }
            .setPositiveButton(R.string.navigate_continue) { _, _ ->
                onContinue(activity, designSKU, viewModel)
            }
            .setOnDismissListener { startOverDialogShown = false }
            .setCancelable(false)
            .create().show()
    }

    private fun onContinue(activity: Activity, itemId: String, viewModel: ChooseYourDesignViewModel) {
        viewModelScope.launch {
            continueStartOver(itemId, viewModel, activity)
        }
    }

    /** Continue on the saved design: it is loaded and the designer opens on it. */
    suspend fun continueStartOver(itemId: String, viewModel: ChooseYourDesignViewModel, activity: Activity) {
        // The template is initialised first, and its configurations then supply the design id and
        // canvas flag for loadDesignData; missing configurations give an empty id and false flags.
        UCDTemplateRepository.initTemplate(itemId)
        val configurations = UCDTemplateRepository.getConfigurations()
        val designId = configurations?.designId?.toString() ?: ""
        val isFPACanvas = configurations?.isFPACanvas ?: false
        FPACommonRepository.loadDesignData(itemId, designId, isFPACanvas)
        viewModel.hideLoading()
        // The loads suspend, so the activity may be gone by now; the designer opens only if it is
        // still alive.
        if (!activity.isFinishing && !activity.isDestroyed) {
            val isPdpDesign = configurations?.isPdpDesign ?: false
            val isPetPortrait = configurations?.isPetPortrait ?: false
            val hasExtraTemplateData = configurations?.hasExtraTemplateData() ?: false
            val options = DesignerPageConfig(itemId, isPdpDesign, isPetPortrait, 240, hasExtraTemplateData, null)
            FPAManager.goToDesigner(activity, options)
        }
    }

}
