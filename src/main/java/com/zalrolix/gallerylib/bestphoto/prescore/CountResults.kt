/*
 * Counts one sister app's scored photos under a semaphore permit, returning the name paired with
 * its count.
 */
package com.zalrolix.gallerylib.bestphoto.prescore

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal suspend fun PreScoreManager.countResults(
    semaphore: Semaphore,
    sisterAppName: String
): Pair<String, Int> = semaphore.withPermit {
    Pair(sisterAppName, queryScoredCountFromApp(sisterAppName))
}
