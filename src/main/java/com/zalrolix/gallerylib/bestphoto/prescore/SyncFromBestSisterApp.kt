/*
 * Finds the sister app whose scored-photo count is higher than the local cache's, then copies that
 * app's scores and tracking tables. The counts are fetched concurrently, at most four at a time,
 * and compared with the local count. Only the single highest app is synced. Returns the number of
 * photos attempted, or 0 when nothing is synced or an error occurs before the score sync finishes.
 */
package com.zalrolix.gallerylib.bestphoto.prescore

import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore

internal suspend fun PreScoreManager.syncFromBestSisterApp(): Int = coroutineScope {
    // With no sister apps there is nothing to compare, so no query runs and 0 is returned.
    if (sisterAppNames.isEmpty()) {
        return@coroutineScope 0
    }
    val startTime = System.currentTimeMillis()
    Log.d("PreScoreManager", "syncFromBestSisterApp: start, sisterApps=${sisterAppNames.size}")
    var totalPhotosAttempted = 0
    try {
        // 1) Query local cache coverage
        val localCount = getLocalScoredCount()
        // 并发统计各 app count()
        // 用 async 并发发起所有 query，Semaphore 控制最大并发数
        val maxConcurrency = minOf(4, sisterAppNames.size)
        // One permit pool is shared by every countResults call; with 2 apps the limit is 2, and
        // with 9 apps it is 4.
        val semaphore = Semaphore(maxConcurrency)
        val results = coroutineScope {
            sisterAppNames.map { sisterAppName ->
                async {
                    countResults(semaphore, sisterAppName)
                }
            }.awaitAll()
        }
        //寻找得分照片最大的APK
        var bestCount = localCount
        // Stays null unless some app's count strictly exceeds localCount, so ties keep the local
        // cache. Among equal app counts, the first in sisterAppNames wins: with local 10, A 12 and
        // B 12, A is selected.
        var bestAppName: String? = null
        for ((appName, count) in results) {
            if (count > bestCount) {
                bestCount = count
                bestAppName = appName
            }
        }
        if (bestAppName == null) {
            Log.d(
                "PreScoreManager",
                "Local cache already has the highest coverage (count=$localCount), sync skipped"
            )
        } else {
            // 3) Sync from the app with the fullest cache
            Log.d(
                "PreScoreManager",
                "Syncing scores from $bestAppName (count=$bestCount > local=$localCount)"
            )
            // Assigned before the tracking sync, so a failure there still returns this count.
            totalPhotosAttempted = syncScoresFromApp(bestAppName)
            // 4) Sync tracking tables from the same app
            val countTracking = syncTrackingTablesFromApp(bestAppName)
            Log.d(
                "PreScoreManager",
                "syncFromBestSisterApp: syncedTrackingCount=$countTracking from $bestAppName"
            )
        }
    } catch (e: Exception) {
        // Any exception ends the sync but is only logged, and the function then returns whatever
        // totalPhotosAttempted holds.
        LoggerUtil.logException("PreScoreManager", e)
    }
    val elapsed = System.currentTimeMillis() - startTime
    Log.d("PreScoreManager", "syncFromBestSisterApp: done in ${elapsed}ms")
    totalPhotosAttempted
}
