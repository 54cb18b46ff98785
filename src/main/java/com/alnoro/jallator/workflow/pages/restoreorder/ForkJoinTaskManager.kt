package com.alnoro.jallator.workflow.pages.restoreorder

/**
 * Shared by the RestoreCartItemsTask parts of one restore. Raising isCancelled stops each part at
 * its next check.
 */
class ForkJoinTaskManager {
    @Volatile
    var isCancelled: Boolean = false
}
