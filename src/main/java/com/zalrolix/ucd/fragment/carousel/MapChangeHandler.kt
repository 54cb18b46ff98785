/*
 * Forwards a change to onChanged only when key and value are non-null, key already has a value in
 * map, and that value differs from the new one.
 */
package com.zalrolix.ucd.fragment.carousel

import androidx.compose.runtime.snapshots.SnapshotStateMap

class MapChangeHandler(
    val map: SnapshotStateMap<String, String>,
    val onChanged: (String, String) -> Unit
) : (Map<*, *>, String?, String?) -> Unit {

    override fun invoke(
        keyMap: Map<*, *>,
        key: String?,
        value: String?
    ) {
        if (key == null || value == null) return

        val oldValue = map[key]
        if (oldValue == null || oldValue == value) return

        onChanged(key, value)
    }
}
