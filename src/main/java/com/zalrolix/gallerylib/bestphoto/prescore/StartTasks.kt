/*
 * Runs one prescoring pass, guarded by four checks: photo permission, the backend toggle, the
 * model pack, and whether a pass is already running. If all pass, it marks the state Running,
 * syncs scores from the best sister app, and then scores the photos still unscored. For the worker
 * source it also collects stats and sends a tracking event. Each failed check logs and returns
 * without changing scoringState.
 */
package com.zalrolix.gallerylib.bestphoto.prescore

import com.alnoro.wrenda.commonlibrary.repository.TogglesRepository
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.PermissionUtil
import com.zalrolix.gallerylib.bestphoto.BestPhotoModelPackManager
import com.zalrolix.gallerylib.bestphoto.prescore.PreScoreManager.ScoringState
import kotlinx.coroutines.coroutineScope

private const val TASK_SOURCE = "worker"

suspend fun PreScoreManager.startTasks() = coroutineScope {
    // Phase 1: Permission & toggle checks
    if (!PermissionUtil.getInstance().hasPhotoPermission(context)) {
        Log.w("PreScoreManager", "startTasks does not have permission, return ")
        return@coroutineScope
    }
    // The backend scoring toggle must be on, or the pass ends before any work starts.
    if (!TogglesRepository.getToggleValue("backend_photo_score_switch")) {
        Log.w("PreScoreManager", "startTasks is not enable on toggle, return")
        return@coroutineScope
    }
    // Only checked for the worker source; a missing model pack is also reported as a tracking
    // event before returning.
    if (TASK_SOURCE == "worker" && !BestPhotoModelPackManager.isModelPackReady(context)) {
        Log.w("PreScoreManager", "startTasks is not enable on toggle, return")
        TrackRepository.getInstance()
            .trackEvent("background_prescore_model_not_download", null)
        return@coroutineScope
    }
    // Phase 1: 防止重复调度（仅阻止已在运行中的扫描）
    if (scoringState == ScoringState.Running) {
        Log.d("PreScoreManager", "startTasks: already running, skip, state=$scoringState")
        return@coroutineScope
    }
    // Set before any work starts, so a later call that sees Running returns early instead of
    // starting a second pass.
    scoringState = ScoringState.Running
    val startTime = System.currentTimeMillis()
    Log.d("PreScoreManager", "startTasks: start, source=$TASK_SOURCE")
    // Sync scores from the sister app first, then score what is still unscored
    val bodyPhotosSynced = syncFromBestSisterApp()
    if (TASK_SOURCE == "worker") {
        // Score unscored photos, then collect stats & emit tracking
        coroutineScope {
            scoreUnscoredPhotosInBackground(syncedCount = bodyPhotosSynced, source = TASK_SOURCE)
        }
        // Runs only once the scoring call has returned; the sync count is handed to the stats as
        // well.
        val stats = collectScoringStats(bodyPhotosSynced)
        sendPrescoringTrackingEvent(stats, TASK_SOURCE)
    } else {
        scoreUnscoredPhotosInBackground(syncedCount = bodyPhotosSynced, source = TASK_SOURCE)
    }
    // The elapsed time covers only the sync and scoring steps, because startTime is taken after
    // the checks.
    val elapsed = System.currentTimeMillis() - startTime
    Log.d("PreScoreManager", "startTasks: done in ${elapsed}ms")
}
