package com.zalrolix.ucd.repository

/**
 * One entry of the undo or redo history: the object before and after the action, and when it
 * was recorded.
 */
data class UCDUndoRedoItem(
    val oldObject: Any?,
    val newObject: Any?,
    val objectType: UCDUndoRedoObjectType?,
    val actionType: UCDUndoRedoActionType,
    val updateTs: Long,
)
