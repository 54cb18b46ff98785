/*
 * Applies one asset edit to the repository's current full data and then writes the result back.
 * The snapshot read at the start of run is copied, never mutated. Within it, only sub templates
 * whose id equals the asset's subTemplateId are rebuilt for the requested mode, and each rebuilt
 * one is logged with the undo manager before the new full data is stored.
 */
package com.zalrolix.ucd.repository

import com.alnoro.wrenda.commonlibrary.tools.graphics.ColorUtil
import com.zalrolix.ucd.model.changeTextColorWithLogo

/*
UpdateAssetObjectTask adds, deletes or updates an AssetObject in its SubTemplate
of the current UCD template, records the change with UCDUndoRedoManager and
stores the resulting full data in the repository.
 */
class UpdateAssetObjectTask(
    private val targetAsset: com.zalrolix.ucd.model.AssetsObject?,
    private val requestedMode: com.zalrolix.ucd.model.ObjectEditMode,
    private val overlayFlag: Boolean
) {
    suspend fun run() {
        // The repository state is read once here, so later changes to it are not seen, except by
        // the overlay calculation in Update.
        val snapshotFullData = UCDTemplateRepository.fullDataState.value

        // A null snapshot skips all edits, leaving updatedFullData null, which is still passed to
        // the repository.
        val updatedFullData: com.zalrolix.ucd.model.UCDFullData? = snapshotFullData?.let { old ->
            val template = old.ucdTemplate ?: return@let old.copy(ucdTemplate = null)

            // A null subTemplates list stays null and nothing in it is edited.
            val newSubTemplates = template.subTemplates?.map { subTemplate ->
                if (subTemplate.id != targetAsset?.subTemplateId) return@map subTemplate

                when (requestedMode) {
                    com.zalrolix.ucd.model.ObjectEditMode.Add -> {
                        // A missing asset list becomes an empty one, so Add always produces a
                        // list.
                        val newAssets = subTemplate.assetObjects?.toMutableList()
                            ?: mutableListOf()
                        // The asset is appended without checking for an existing id, so adding the
                        // same asset twice gives two entries.
                        if (targetAsset != null) newAssets.add(targetAsset)
                        val newTemplate = subTemplate.copy(
                            assetObjects = newAssets,
                        )
                        com.zalrolix.ucd.repository.UCDUndoRedoManager.apply {
                            // The undo entry receives the unchanged sub template as the state
                            // before the add.
                            addObject(targetAsset, subTemplate, UCDUndoRedoObjectType.Asset)
                        }
                        newTemplate
                    }

                    com.zalrolix.ucd.model.ObjectEditMode.Delete -> {
                        // Every asset with the target id is removed; with a null list the result
                        // is an empty list rather than null.
                        val filteredAssets = subTemplate.assetObjects
                            ?.filterNot { it.id == targetAsset?.id }
                            ?.toMutableList()
                            ?: mutableListOf()

                        val newTemplate = subTemplate.copy(
                            assetObjects = filteredAssets,
                        )

                        UCDUndoRedoManager.apply {
                            deleteObject(subTemplate, targetAsset, UCDUndoRedoObjectType.Asset)
                        }

                        newTemplate
                    }

                    com.zalrolix.ucd.model.ObjectEditMode.Update -> {
                        // Without an asset the sub template is kept unchanged
                        if (targetAsset == null) return@map subTemplate

                        // This reads the repository's live value, not the snapshot taken at the
                        // start.
                        val newOverlay = subTemplate.calculateNewOverlaySideInfo(
                            overlayFlag,
                            UCDTemplateRepository.fullDataState.value,
                            targetAsset
                        )

                        val updatedAssets = subTemplate.assetObjects?.map { asset ->
                            if (asset.id == targetAsset.id) targetAsset else asset
                        }

                        val updatedTexts = subTemplate.textObjects?.map { textObject ->
                            val needsColorChange = old.ucdConfigurations?.changeTextColorWithLogo() == true && targetAsset.effects != null
                            if (needsColorChange) {
                                val logoColor = targetAsset.effects?.effectColor
                                textObject.copy(
                                    color = ColorUtil.removeHashFromColor(logoColor)
                                )
                            } else {
                                textObject
                            }
                        }

                        val newTemplate = subTemplate.copy(
                            assetObjects = updatedAssets,
                            textObjects = updatedTexts,
                            overlaySideInfo = newOverlay
                        )

                        UCDUndoRedoManager.updateSubTemplate(subTemplate, newTemplate, subTemplate, UCDUndoRedoObjectType.SubTemplate)

                        newTemplate
                    }
                }
            }
            // Only the sub template list is replaced; all other template and full data fields are
            // copied as they were.
            old.copy(ucdTemplate = template.copy(subTemplates = newSubTemplates))
        }

        UCDTemplateRepository.updateFullData(updatedFullData)
    }
}
