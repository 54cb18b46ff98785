package com.zalrolix.ucd.repository

/** What was done to the object of an undo or redo entry. */
enum class UCDUndoRedoActionType {
    Add,
    Delete,
    Update,
}
