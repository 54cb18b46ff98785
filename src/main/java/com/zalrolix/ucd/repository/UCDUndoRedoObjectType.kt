package com.zalrolix.ucd.repository

/** Kind of object an undo or redo entry holds. */
enum class UCDUndoRedoObjectType {
    Text,
    Photo,
    Asset,
    SubTemplate,
}
