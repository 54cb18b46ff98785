package com.zalrolix.gallerylib.bestphoto.prescore

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.gallerylib.bestphoto.BestPhotoItem
import com.zalrolix.gallerylib.bestphoto.BestPhotoModelPackManager
import com.zalrolix.gallerylib.bestphoto.UIQAImageQualityAnalyzer
import com.zalrolix.gallerylib.bestphoto.database.BestPhotoDatabase
import com.zalrolix.gallerylib.bestphoto.database.PhotoScoreCacheService
import com.zalrolix.gallerylib.bestphoto.database.PhotoScoreEntity
import com.zalrolix.gallerylib.bestphoto.database.PrescoreTrackingEntity
import com.zalrolix.gallerylib.local.bean.LocalBean
import com.zalrolix.gallerylib.local.repository.LocalRepositoryV2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Scores the device's photos in the background with the UIQA model, so the best-photo pages find
 * the scores ready (see startTasks). Before scoring it copies the scores of the maker's sister app
 * whose cache covers the most photos (each serves them through the content provider
 * "content://<package>.bestphoto/"). Scoring runs in batches on a few analyzer workers, slows down
 * while the device is warm and stops when it gets hot or when stopScoring is called.
 */
class PreScoreManager(
    val context: Context,
    /** The packages of the sister apps whose scores may be copied. */
    val sisterAppNames: List<String> = emptyList(),
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    enum class ScoringState {
        Idle,
        Running,
        CancelRequested,
    }

    /** What the device's temperature allows before the next batch. */
    sealed class ThermalDecision {
        object Continue : ThermalDecision()
        data class Throttle(val delayMs: Long) : ThermalDecision()
        object Cancel : ThermalDecision()
    }

    /** One scoring thread with its own analyzer. */
    class AnalyzerWorker(
        val analyzer: UIQAImageQualityAnalyzer,
        val dispatcher: ExecutorCoroutineDispatcher,
    )

    /** The counts the end-of-run tracking event reports. */
    data class ScoringStats(
        val totalPhotos: Int,
        val scoredPhotos: Int,
        val syncedPhotos: Int,
    )

    @Volatile
    var scoringState: ScoringState = ScoringState.Idle

    /** Set while scoring is slowed down for heat, so the throttle event is sent once per run. */
    val throttleActive = AtomicBoolean(false)

    internal val scoreCache by lazy { PhotoScoreCacheService(context) }
    private val database by lazy { BestPhotoDatabase.getInstance(context) }

    /** Asks a running scoring pass to stop before its next batch. */
    fun stopScoring() {
        if (scoringState == ScoringState.Running) {
            scoringState = ScoringState.CancelRequested
        }
    }

    fun evaluateThermalCondition(): ThermalDecision {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return ThermalDecision.Continue
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            ?: return ThermalDecision.Continue
        return when (powerManager.currentThermalStatus) {
            PowerManager.THERMAL_STATUS_NONE, PowerManager.THERMAL_STATUS_LIGHT -> ThermalDecision.Continue
            PowerManager.THERMAL_STATUS_MODERATE -> ThermalDecision.Throttle(THROTTLE_DELAY_MS)
            else -> ThermalDecision.Cancel
        }
    }

    fun sendThermalTrackingEvent(action: String, delayMs: Long) {
        try {
            val data = JSONObject()
            data.put("action", action)
            data.put("delay_ms", delayMs)
            TrackRepository.getInstance().trackEvent("background_prescore_thermal", hashMapOf("data" to data))
        } catch (e: Exception) {
            LoggerUtil.logException(TAG, e)
        }
    }

    fun createAnalyzerWorkers(): List<AnalyzerWorker> =
        List(WORKER_COUNT) {
            AnalyzerWorker(UIQAImageQualityAnalyzer(context), Executors.newSingleThreadExecutor().asCoroutineDispatcher())
        }

    suspend fun cleanupAnalyzerWorkers(workers: List<AnalyzerWorker>) {
        workers.forEach {
            try {
                it.analyzer.close()
            } finally {
                it.dispatcher.close()
            }
        }
    }

    /** The number of photos the sister app has scores for; 0 when it cannot be asked. */
    suspend fun queryScoredCountFromApp(sisterAppName: String): Int = withContext(ioDispatcher) {
        try {
            context.contentResolver.query(providerUri(sisterAppName, "scored_count"), null, null, null, null)
                ?.use { if (it.moveToFirst()) it.getInt(0) else 0 } ?: 0
        } catch (e: Exception) {
            Log.w(TAG, "queryScoredCountFromApp: $sisterAppName ${e.message}")
            0
        }
    }

    /** The number of photos scored here. */
    suspend fun getLocalScoredCount(): Int = withContext(ioDispatcher) {
        database.photoScoreDao().getScoredCount().use { if (it.moveToFirst()) it.getInt(0) else 0 }
    }

    /** Copies the sister app's scores into the local cache; returns how many were copied. */
    suspend fun syncScoresFromApp(sisterAppName: String): Int = withContext(ioDispatcher) {
        val scores = ArrayList<PhotoScoreEntity>()
        context.contentResolver.query(providerUri(sisterAppName, "scores"), null, null, null, null)?.use { cursor ->
            val uri = cursor.getColumnIndexOrThrow("uri")
            val score = cursor.getColumnIndexOrThrow("score")
            val modified = cursor.getColumnIndexOrThrow("date_modified")
            val algorithm = cursor.getColumnIndexOrThrow("algorithm")
            while (cursor.moveToNext()) {
                scores.add(PhotoScoreEntity(cursor.getString(uri), cursor.getFloat(score), cursor.getLong(modified), cursor.getString(algorithm)))
            }
        }
        if (scores.isNotEmpty()) database.photoScoreDao().insertAll(scores)
        scores.size
    }

    /** Copies the sister app's records of reported scores; returns how many were copied. */
    suspend fun syncTrackingTablesFromApp(sisterAppName: String): Int = withContext(ioDispatcher) {
        val records = ArrayList<PrescoreTrackingEntity>()
        prescoreTrackingCursor(providerUri(sisterAppName, "prescore_tracking"))?.use { cursor ->
            val uri = cursor.getColumnIndexOrThrow("uri")
            val algorithm = cursor.getColumnIndexOrThrow("algorithm")
            val sent = cursor.getColumnIndexOrThrow("track_sent")
            val user = cursor.getColumnIndexOrThrow("user_id_hash")
            while (cursor.moveToNext()) {
                records.add(PrescoreTrackingEntity(cursor.getString(uri), cursor.getString(algorithm), cursor.getInt(sent) != 0, cursor.getString(user)))
            }
        }
        if (records.isNotEmpty()) database.prescoreTrackingDao().insertAll(records)
        records.size
    }

    /**
     * Scores the device's photos that have no score yet, then leaves the Running state (unless a
     * stop was asked for, which is cleared too).
     */
    suspend fun scoreUnscoredPhotosInBackground(syncedCount: Int, source: String) {
        try {
            val photos = localPhotos()
            val scored = database.photoScoreDao().getScoredUris(photos.map { it.uri }).toHashSet()
            val unscored = photos.filter { it.uri !in scored }
            Log.d(TAG, "scoreUnscoredPhotosInBackground: source=$source, synced=$syncedCount, total=${photos.size}, unscored=${unscored.size}")
            coroutineScope { scorePhotosInBatches(this@PreScoreManager, unscored) }
        } catch (e: Exception) {
            LoggerUtil.logException(TAG, e)
        } finally {
            scoringState = ScoringState.Idle
            throttleActive.set(false)
        }
    }

    suspend fun collectScoringStats(syncedCount: Int): ScoringStats {
        val total = localPhotos().size
        return ScoringStats(total, getLocalScoredCount(), syncedCount)
    }

    fun sendPrescoringTrackingEvent(stats: ScoringStats, source: String) {
        try {
            val data = JSONObject()
            data.put("source", source)
            data.put("total_photos", stats.totalPhotos)
            data.put("scored_photos", stats.scoredPhotos)
            data.put("synced_photos", stats.syncedPhotos)
            TrackRepository.getInstance().trackEvent("background_prescore_result", hashMapOf("data" to data))
        } catch (e: Exception) {
            LoggerUtil.logException(TAG, e)
        }
    }

    private suspend fun localPhotos(): List<BestPhotoItem> =
        LocalRepositoryV2.getInstance().getAllPhotos().data
            .filterIsInstance<LocalBean>()
            .filter { it.isImageType }
            .map { BestPhotoItem(it.id, it.uri.toString(), it.galleryModifyTimestamp) }

    private fun providerUri(sisterAppName: String, path: String): Uri =
        Uri.parse("content://$sisterAppName.bestphoto/$path")

    private companion object {
        const val TAG = "PreScoreManager"
        const val WORKER_COUNT = 2
        const val THROTTLE_DELAY_MS = 500L
    }
}

/**
 * Scores one photo on the worker's analyzer, unless the cache holds its score for the photo's
 * current version; the score is kept on the item and in the cache.
 */
internal suspend fun scoreItem(manager: PreScoreManager, item: BestPhotoItem, worker: PreScoreManager.AnalyzerWorker) {
    val algorithm = BestPhotoModelPackManager.UIQA_MODEL_NAME
    val cached = manager.scoreCache.getCachedScore(item.uri, item.modifiedTime, algorithm)
    if (cached != null) {
        item.score = cached
        return
    }
    item.score = worker.analyzer.analyzeImage(item)
    manager.scoreCache.cacheScore(item.uri, item.score, item.modifiedTime, algorithm)
}
