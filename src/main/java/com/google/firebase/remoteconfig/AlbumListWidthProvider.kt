package com.google.firebase.remoteconfig

import com.zalrolix.gallerylib.local.adapter.LocalMainAdapter

/**
 * A size the gallery reads when it lays out, picked by [kind]:
 * - 5: the width of the root album adapter's ([target], a LocalMainAdapter) list, 0 while it is
 *   not attached; the nested album list sizes its cells by it.
 */
class AlbumListWidthProvider(private val target: Any, private val kind: Int) : () -> Int {
    override fun invoke(): Int = when (kind) {
        5 -> (target as LocalMainAdapter).recyclerViewOrNull?.width ?: 0
        else -> throw IllegalArgumentException("e: kind $kind is not handled")
    }
}
