package com.zalrolix.ucd.model

/** How an object of a sub-template is edited. */
enum class ObjectEditMode {
    Add,
    Delete,
    Update,
}
