package com.zalrolix.ucd.view

/**
 * Work the universal designer hands to its edit panel ([UCDEditDesignView.runAction]) about the
 * page its design view shows. The project builds it with [kind] 4 only (the action button):
 * the panel goes on from that page to the next side, or, on the last side, to its last-row
 * action (onLastItemClick).
 */
class DesignViewTask(
    @JvmField val kind: Int,
    @JvmField val editView: UCDEditDesignView,
    @JvmField val designView: UCDDesignView?,
) : Runnable {

    override fun run() {
        when (kind) {
            4 -> {
                val sides = editView.ucdFullData?.ucdTemplate?.subTemplates.orEmpty()
                val pageId = designView?.ucdFullData?.ucdTemplate?.subTemplates?.firstOrNull()?.id
                val index = sides.indexOfFirst { it.id == pageId }.takeIf { it >= 0 } ?: editView.currentPosition
                if (index >= sides.size - 1) {
                    editView.onLastItemClick?.invoke()
                } else {
                    editView.selectItem(index + 1)
                }
            }
        }
    }
}
