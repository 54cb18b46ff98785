/*
 * Swaps an edited photo into the cached template and sends the rebuilt template to the repository
 * with a preview refresh; a null photo does nothing. The template is rebuilt immutably with copy,
 * and the replaced photo and rewritten sub-template are captured along the way. When save is set,
 * the save count is raised and an undo entry is recorded before the update is sent.
 */
package com.zalrolix.ucd.repository

import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.UCDSubTemplate

suspend fun updatePhotoObj(photoObject: PhotoObject?, save: Boolean) {
    photoObject?.run photo@{
        val tempTemplateData = UCDTemplateRepository.cachedFullData.value
        var oldPhotoObject: PhotoObject? = null
        var tempSubTemplate: UCDSubTemplate? = null
        val newTempTemplate = tempTemplateData?.ucdTemplate?.run {
            copy(
                saveTimes = if (save) {
                    (saveTimes ?: 0) + 1
                } else {
                    saveTimes
                },
                subTemplates = subTemplates?.map { subTemplate ->
                    if (subTemplate.id == this@photo.subTemplateId) {
                        subTemplate.copy(
                            photoObjects = subTemplate.photoObjects?.map { photoObject ->
                                val zeroGroupId = 0
                                // A photo matches on the same id, or on a shared groupId when the
                                // edited photo's groupId is above zero. For example, groupId 3
                                // replaces every photo in group 3, while a null or 0 groupId
                                // matches by id alone.
                                if (photoObject.id == this@photo.id || ((this@photo.groupId
                                        ?: zeroGroupId) > zeroGroupId && photoObject.groupId == this@photo.groupId)
                                ) {
                                    // If several photos match, only the last one is kept as the
                                    // undo's old value.
                                    oldPhotoObject = photoObject
                                    // The updated object keeps the id and frame of the one it replaces.
                                    this@photo.copy(
                                        id = photoObject.id,
                                        x = photoObject.x,
                                        y = photoObject.y,
                                        w = photoObject.w,
                                        h = photoObject.h,
                                    )
                                } else photoObject
                            },
                        ).apply {
                            tempSubTemplate = this
                        }
                    } else subTemplate
                },
            )
        }
        // If no sub-template or photo matched, the undo gets null for oldVal and
        // beforeSubTemplate.
        if (save) {
            UCDUndoRedoManager.recordUndo(
                oldVal = oldPhotoObject,
                newVal = this,
                beforeSubTemplate = tempSubTemplate,
                objectType = UCDUndoRedoObjectType.Photo,
            )
        }
        UCDTemplateRepository.updateTemplateData(
            newValue = newTempTemplate,
            shouldRefreshUCDPreview = true,
        )
    }
}
