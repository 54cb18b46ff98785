/*
 * Checks an object's id against targetId, with kind choosing the object type.
 */
package com.zalrolix.ucd.repository

import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.TextObject

private class ObjectIdPredicate(
    private val kind: Int,
    private val targetId: Int?
) : (Any) -> Boolean {
    override fun invoke(objectValue: Any): Boolean {
        return when (kind) {
            // Kind 0 casts to TextObject, any other kind to AssetsObject; a mismatched object
            // throws ClassCastException.
            0 -> (objectValue as TextObject).id == targetId
            else -> (objectValue as AssetsObject).id == targetId
        }
    }
}
