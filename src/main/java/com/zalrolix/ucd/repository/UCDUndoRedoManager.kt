package com.zalrolix.ucd.repository

import com.zalrolix.ucd.model.UCDSubTemplate

/**
 * Undo and redo history of the template designer, kept per sub-template (linked sub-templates
 * share one history, see [UCDSubTemplate.getUndoRedoSubTemplateId]).
 */
object UCDUndoRedoManager {

    /** Most entries kept in one sub-template's undo history; the oldest are dropped first. */
    private const val MAX_HISTORY_SIZE = 50

    val undoMap: MutableMap<Int, MutableList<UCDUndoRedoItem>> = HashMap()
    val redoMap: MutableMap<Int, MutableList<UCDUndoRedoItem>> = HashMap()

    /** The sub-template being edited. */
    var currentSubTemplate: UCDSubTemplate? = null
        private set

    fun setCurrentSubTemplate(subTemplate: UCDSubTemplate?) {
        currentSubTemplate = subTemplate
    }

    /** Records an update of one object of [beforeSubTemplate]. */
    fun recordUndo(
        oldVal: Any?,
        newVal: Any?,
        beforeSubTemplate: UCDSubTemplate?,
        objectType: UCDUndoRedoObjectType?,
    ) {
        addRecord(beforeSubTemplate, oldVal, newVal, objectType, UCDUndoRedoActionType.Update)
    }

    /** Records an update; same as [recordUndo]. */
    fun addUndoRedoRecord(
        oldVal: Any?,
        newVal: Any?,
        beforeSubTemplate: UCDSubTemplate?,
        objectType: UCDUndoRedoObjectType?,
    ) {
        recordUndo(oldVal, newVal, beforeSubTemplate, objectType)
    }

    /** Records the update of a whole sub-template; same as [recordUndo]. */
    fun updateSubTemplate(
        oldVal: Any?,
        newVal: Any?,
        beforeSubTemplate: UCDSubTemplate?,
        objectType: UCDUndoRedoObjectType?,
    ) {
        recordUndo(oldVal, newVal, beforeSubTemplate, objectType)
    }

    /** Records that [newObject] was added to [subTemplate]. */
    fun addObject(newObject: Any?, subTemplate: UCDSubTemplate?, objectType: UCDUndoRedoObjectType?) {
        addRecord(subTemplate, null, newObject, objectType, UCDUndoRedoActionType.Add)
    }

    /** Records that [oldObject] was deleted from [subTemplate]. */
    fun deleteObject(subTemplate: UCDSubTemplate?, oldObject: Any?, objectType: UCDUndoRedoObjectType?) {
        addRecord(subTemplate, oldObject, null, objectType, UCDUndoRedoActionType.Delete)
    }

    /** Drops the oldest entries of [list] beyond the history size. */
    fun removeExtraHistoryItem(list: MutableList<UCDUndoRedoItem>) {
        while (list.size > MAX_HISTORY_SIZE) {
            list.removeAt(0)
        }
    }

    /** Clears every history and the current sub-template. */
    fun reset() {
        undoMap.clear()
        redoMap.clear()
        currentSubTemplate = null
    }

    /**
     * Adds an entry to the sub-template's undo history; a new action clears its redo history.
     * A null sub-template records nothing.
     */
    private fun addRecord(
        subTemplate: UCDSubTemplate?,
        oldObject: Any?,
        newObject: Any?,
        objectType: UCDUndoRedoObjectType?,
        actionType: UCDUndoRedoActionType,
    ) {
        if (subTemplate == null) return
        val key = subTemplate.getUndoRedoSubTemplateId()
        val undoList = undoMap.getOrPut(key) { mutableListOf() }
        undoList.add(UCDUndoRedoItem(oldObject, newObject, objectType, actionType, System.currentTimeMillis()))
        removeExtraHistoryItem(undoList)
        redoMap.remove(key)
    }
}
