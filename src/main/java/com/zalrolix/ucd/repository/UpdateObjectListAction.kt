/*
 * Records one Update step in the undo history of a sub-template. run() adds an item with the old
 * and new lists to the undo list that UCDUndoRedoManager keeps under the sub-template's undo/redo
 * id. It then trims that list with removeExtraHistoryItem and drops the redo list for the same id,
 * so a new edit ends any redo chain.
 */
package com.zalrolix.ucd.repository

import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.ucd.model.UCDSubTemplate

/**
 * Add item to history
 *
 * We will add current item to undo map
 * And remove current item from redo map
 */
internal class UpdateObjectListAction(
    private val subTemplate:UCDSubTemplate?,
    private val oldObject:List<Any?>?,
    private val newObject:List<Any?>?,
    private val objectType: UCDUndoRedoObjectType?,
) {
    fun run() {
        if (subTemplate==null) {
            return
        }
        val undoRedoSubTemplateId = subTemplate.getUndoRedoSubTemplateId()
        // A copy is taken and stored back before the add, so the map entry and the list passed to
        // trimming are the same object.
        val undoList =UCDUndoRedoManager.undoMap[undoRedoSubTemplateId]?.toMutableList()?: mutableListOf()
        UCDUndoRedoManager.undoMap[undoRedoSubTemplateId] = undoList
        undoList.add(
            UCDUndoRedoItem(
                oldObject = oldObject,
                newObject = newObject,
                objectType = objectType,
                actionType = UCDUndoRedoActionType.Update,
                System.currentTimeMillis()
            )
        )

        UCDUndoRedoManager.removeExtraHistoryItem(undoList)
        // remove current redo
        UCDUndoRedoManager.redoMap.remove(undoRedoSubTemplateId)
        Log.d(
            "TAG_UCDUndoRedoManager", " updateTs = ${undoList.lastOrNull()?.updateTs}" +
                    ",  objectType = ${undoList.lastOrNull()?.objectType}" +
                    ",  actionType = ${undoList.lastOrNull()?.actionType}" +
                    ",  subTemplateId = ${undoRedoSubTemplateId}" +
                    ",  oldObject = ${oldObject }" +
                    ",  newObject = ${newObject }" +
                    " ")
    }
}
