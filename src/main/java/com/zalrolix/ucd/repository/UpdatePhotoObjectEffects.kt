/*
 * Applies one effects value to every photo of the sub-template with the given id, and can recolor
 * that sub-template's text to the effect color. The rebuilt full data is written back through
 * updateFullData. Each matching sub-template is recorded for undo while it is built, with its
 * unchanged copy as the old value. No save flag limits this.
 */
package com.zalrolix.ucd.repository

import com.alnoro.wrenda.commonlibrary.tools.graphics.ColorUtil
import com.zalrolix.ucd.model.UUCDEffects
import com.zalrolix.ucd.model.changeTextColorWithLogo

suspend fun updatePhotoObjectEffects(uucdEffects: UUCDEffects?, subTemplateId: Int?) {
    val tempFullData = UCDTemplateRepository.cachedFullData.value
    UCDTemplateRepository.updateFullData(
        newFullData = tempFullData?.run {
            copy(
                ucdTemplate = ucdTemplate?.run {
                    copy(
                        subTemplates = subTemplates?.map { tempSubTemplate ->
                            if (tempSubTemplate.id == subTemplateId) {
                                tempSubTemplate.copy(
                                    photoObjects = tempSubTemplate.photoObjects?.map { photoObject ->
                                        photoObject.copy(
                                            effects = uucdEffects,
                                        )
                                    },
                                    textObjects = tempSubTemplate.textObjects?.map { textObject ->
                                        ucdConfigurations?.run {
                                            // Text is recolored only when configurations exist,
                                            // changeTextColorWithLogo accepts them and the effects
                                            // are non-null. Null effects clear every photo's
                                            // effects but leave text colors as they were.
                                            if (changeTextColorWithLogo(this) && uucdEffects != null) {
                                                textObject.copy(color = ColorUtil.removeHashFromColor(uucdEffects.effectColor))
                                            } else textObject
                                        } ?: textObject
                                    },
                                ).apply {
                                    // This runs inside map, so the undo is recorded before
                                    // updateFullData, and only if some sub-template id matched.
                                    UCDUndoRedoManager.recordUndo(
                                        oldVal = tempSubTemplate,
                                        newVal = this,
                                        beforeSubTemplate = tempSubTemplate,
                                        objectType = UCDUndoRedoObjectType.SubTemplate,
                                    )
                                }
                            } else tempSubTemplate
                        },
                    )
                }
            )
        }
    )
}
