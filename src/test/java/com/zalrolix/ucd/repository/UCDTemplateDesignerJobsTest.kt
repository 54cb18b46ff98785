package com.zalrolix.ucd.repository

import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.ObjectEditMode
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.model.UCDTemplate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * Template designer jobs on the repository: loading a template, editing asset objects, updating a
 * photo, and the undo and redo history these edits leave.
 */
class UCDTemplateDesignerJobsTest {

    private fun template() = UCDFullData(
        UCDTemplate(
            itemId = "item-1",
            saveTimes = 0,
            subTemplates = listOf(
                UCDSubTemplate(
                    id = 1,
                    assetObjects = listOf(AssetsObject(id = 10, subTemplateId = 1)),
                    photoObjects = listOf(PhotoObject(id = 30, subTemplateId = 1, x = 1.0, y = 2.0, w = 3.0, h = 4.0)),
                ),
                UCDSubTemplate(id = 2),
            ),
        ),
        UCDConfigurations(itemId = "item-1"),
    )

    private fun assetIds() = UCDTemplateRepository.fullDataState.value?.ucdTemplate?.subTemplates
        ?.first { it.id == 1 }?.assetObjects?.map { it.id }

    @Before
    fun setUp() = runBlocking {
        UCDUndoRedoManager.reset()
        UCDTemplateRepository.updateFullData(null)
    }

    @Test
    fun loadsTemplateIntoRepository() = runBlocking {
        UCDTemplateRepository.updateFullData(template())
        assertEquals("item-1", UCDTemplateRepository.getCurrentTemplate()?.itemId)
        assertEquals("item-1", UCDTemplateRepository.getConfigurations()?.itemId)
    }

    @Test
    fun addsDeletesAndUpdatesAssetObjects() = runBlocking {
        UCDTemplateRepository.updateFullData(template())

        UpdateAssetObjectTask(AssetsObject(id = 11, subTemplateId = 1), ObjectEditMode.Add, false).run()
        assertEquals(listOf(10, 11), assetIds())

        UpdateAssetObjectTask(AssetsObject(id = 10, subTemplateId = 1), ObjectEditMode.Delete, false).run()
        assertEquals(listOf(11), assetIds())

        UpdateAssetObjectTask(AssetsObject(id = 11, subTemplateId = 1, isLogo = 1), ObjectEditMode.Update, false).run()
        val updated = UCDTemplateRepository.fullDataState.value?.ucdTemplate?.subTemplates?.first { it.id == 1 }
        assertEquals(1, updated?.assetObjects?.single()?.isLogo)

        // The other sub-template is left alone, and each edit is in sub-template 1's undo history.
        assertNull(UCDTemplateRepository.getCurrentTemplate()?.subTemplates?.first { it.id == 2 }?.assetObjects)
        assertEquals(
            listOf(UCDUndoRedoActionType.Add, UCDUndoRedoActionType.Delete, UCDUndoRedoActionType.Update),
            UCDUndoRedoManager.undoMap[1]?.map { it.actionType },
        )
    }

    @Test
    fun updatedPhotoKeepsItsFrameAndIsRecordedForUndo() = runBlocking {
        UCDTemplateRepository.updateFullData(template())

        updatePhotoObj(PhotoObject(id = 30, subTemplateId = 1, w = 9.0, signedUrl = "https://example.invalid/p.jpg"), save = true)

        val template = UCDTemplateRepository.getCurrentTemplate()
        val photo = template?.subTemplates?.first { it.id == 1 }?.photoObjects?.single()
        assertEquals(30, photo?.id)
        assertEquals(3.0, photo?.w)
        assertEquals("https://example.invalid/p.jpg", photo?.signedUrl)
        assertEquals(1, template?.saveTimes)
        val entry = UCDUndoRedoManager.undoMap[1]?.single()
        assertEquals(UCDUndoRedoObjectType.Photo, entry?.objectType)
        assertEquals(30, (entry?.oldObject as PhotoObject).id)
    }

    @Test
    fun newEditClearsRedoHistory() {
        val subTemplate = UCDSubTemplate(id = 1)
        UCDUndoRedoManager.redoMap[1] = mutableListOf(
            UCDUndoRedoItem(null, null, UCDUndoRedoObjectType.Text, UCDUndoRedoActionType.Update, 0L),
        )

        UCDUndoRedoManager.recordUndo("old", "new", subTemplate, UCDUndoRedoObjectType.Text)

        assertTrue(UCDUndoRedoManager.redoMap[1].isNullOrEmpty())
        assertEquals(1, UCDUndoRedoManager.undoMap[1]?.size)
    }
}
