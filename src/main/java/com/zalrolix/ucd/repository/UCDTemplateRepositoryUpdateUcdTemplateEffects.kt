/*
 * Rewrites the effects of the matching sub-templates in the repository's current template data and
 * publishes the result through updateFullData. It reads the snapshot from currentDataFlow and
 * copies the template, rebuilding each sub-template whose id equals newColorOverlays. It adds an
 * undo/redo record for each rebuilt sub-template, then stores the new UCDFullData. If there is no
 * full data or no template, it stores an emptied value instead and stops.
 */
package com.zalrolix.ucd.repository

import com.alnoro.wrenda.commonlibrary.tools.graphics.ColorUtil
import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UUCDEffects
import com.zalrolix.ucd.utils.supportSpecialEffects

/**
 * Applies the given effects to the sub-template with the given id and stores the updated data
 */
internal suspend fun UCDTemplateRepository.updateUcdTemplateEffects(
    newColorOverlays: Int?, // can be null
    overrideEffects: UUCDEffects?
) {
    val inputData: UCDFullData = this.currentDataFlow.value as? UCDFullData
        ?: run {
            updateFullData(null)
            return
        }

    val inputTemplate = inputData.ucdTemplate
        ?: run {
            updateFullData(inputData.copy(ucdTemplate = null))
            return
        }

    // A null subTemplates list stays null, so nothing is rebuilt or recorded.
    val updatedTemplate = inputTemplate.copy(
        subTemplates = inputTemplate.subTemplates?.map { st ->
            if (st.id == newColorOverlays) {
                val newAssetObjects: List<AssetsObject>? =
                    st.assetObjects?.map { ao ->
                        if (overrideEffects != null && overrideEffects.supportSpecialEffects()) {
                            // Support
                            ao.copy(effects = overrideEffects)
                        } else {
                            // Not support: keep the asset object's own effects
                            ao
                        }
                    }

                // Text objects take only the override's effectColor, passed through
                // removeHashFromColor, under the same condition as the asset objects.
                val newTextObjects = st.textObjects?.map { to ->
                    if (overrideEffects != null && overrideEffects.supportSpecialEffects()) {
                        // Support
                        to.copy(color = ColorUtil.removeHashFromColor(overrideEffects.effectColor))
                    } else {
                        // Not support: keep the text object as is
                        to
                    }
                }

                // The sub-template's own effects are set to overrideEffects even when it is null
                // or unsupported, while its asset and text objects then stay unchanged.
                val newSubTemplate = st.copy(
                    assetObjects = newAssetObjects,
                    textObjects = newTextObjects,
                    effects = overrideEffects)

                // Records the sub-template change for undo/redo
                UCDUndoRedoManager.addUndoRedoRecord(st, newSubTemplate, st, UCDUndoRedoObjectType.SubTemplate)

                newSubTemplate
            } else {
                st

            }
    })

    val updatedData =
        inputData.copy(ucdTemplate = updatedTemplate)

    updateFullData(updatedData)
}
