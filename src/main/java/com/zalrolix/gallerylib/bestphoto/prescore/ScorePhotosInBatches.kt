/*
 * Scores photos in batches of five. Each batch's items run concurrently on analyzer workers, and
 * the whole batch is awaited before the next one starts. Before each batch, the code checks the
 * manager's cancel state, whether the coroutine is still active and a thermal decision, any of
 * which can end scoring or add a delay. The workers are created once and always handed back to the
 * manager in the finally block.
 */
package com.zalrolix.gallerylib.bestphoto.prescore

import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.gallerylib.bestphoto.BestPhotoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.scorePhotosInBatches(
    manager: PreScoreManager,
    photos: List<BestPhotoItem>
) {
    val scoreStartMs = System.currentTimeMillis()

    // For example, 12 photos become batches of 5, 5 and 2, and an empty list gives no batches.
    val batches = photos.chunked(5)

    val analyzerWorkers = manager.createAnalyzerWorkers()
    Log.d(
        "PreScoreManager",
        "scorePhotosInBatches: start, total=${photos.size}, batches=${batches.size}"
    )

    try {
        batches.forEachIndexed { index, batch ->
            val batchIndex = index + 1

            // Cancellation is checked only between batches, so a batch that has already started is
            // awaited in full.
            if (manager.scoringState == PreScoreManager.ScoringState.CancelRequested || !isActive) {
                Log.d(
                    "PreScoreManager",
                    "scorePhotosInBatches: cancelled before batch $batchIndex/${batches.size}"
                )
                // Returning from the whole function skips the closing log, but the finally block
                // still cleans up the workers.
                return@scorePhotosInBatches
            }

            when (val decision = manager.evaluateThermalCondition()) {
                is PreScoreManager.ThermalDecision.Cancel -> {
                    Log.d(
                        "PreScoreManager",
                        "scorePhotosInBatches: thermal cancel at batch $batchIndex/${batches.size}, aborting scoring"
                    )
                    manager.sendThermalTrackingEvent("cancel", 0L)
                    manager.stopScoring()
                    return@scorePhotosInBatches
                }

                is PreScoreManager.ThermalDecision.Throttle -> {
                    Log.d(
                        "PreScoreManager",
                        "scorePhotosInBatches: thermal throttle at batch $batchIndex/${batches.size}, extra delay=${decision.delayMs}ms"
                    )
                    // The flag stops the throttle event from being resent once it is set, while
                    // every throttled batch still waits.
                    if (manager.throttleActive.compareAndSet(false, true)) {
                        manager.sendThermalTrackingEvent("throttle", decision.delayMs)
                    }
                    delay(decision.delayMs)
                }

                is PreScoreManager.ThermalDecision.Continue -> Unit
            }

            val t0 = System.currentTimeMillis()

            // Items are spread round-robin over the analyzer workers
            val deferreds = batch.mapIndexed { itemIndex, item ->
                val worker = analyzerWorkers[itemIndex % analyzerWorkers.size]
                // With two workers, items 0, 2 and 4 go to the first worker and items 1 and 3 go
                // to the second.
                async(worker.dispatcher) {
                    scoreItem(manager, item, worker)
                }
            }

            // If any item throws, awaitAll rethrows that error, which ends the loop.
            deferreds.awaitAll()

            // This fixed pause is counted in the batch's logged elapsed time.
            delay(50L)

            val t1 = System.currentTimeMillis()

            Log.d(
                "PreScoreManager",
                "scorePhotosInBatches: batch $batchIndex/${batches.size}, size=${batch.size}, elapsed=${t1 - t0}ms"
            )
        }
    } finally {
        manager.cleanupAnalyzerWorkers(analyzerWorkers)
    }

    val scoreEndMs = System.currentTimeMillis()
    Log.d(
        "PreScoreManager",
        "scorePhotosInBatches: done, total=${photos.size}, elapsed=${scoreEndMs - scoreStartMs}ms"
    )
}
