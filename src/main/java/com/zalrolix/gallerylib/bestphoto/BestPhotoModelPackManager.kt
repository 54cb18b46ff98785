/*
 * Loads model byte buffers for best-photo scoring, keeps each loaded buffer in memory, and lets
 * concurrent callers for the same model name share one in-flight load. loadModelBuffer returns
 * cached buffers directly. Otherwise it awaits a Deferred from getOrCreateLoadJob, whose job
 * fetches the bytes, stores them and then drops itself from the job map. The job and buffer maps
 * are touched only under loadMutex, and each state change goes to both the info cache and a state
 * flow, with tracking events sent along the way. Helpers turn Play AI pack tasks and state
 * listeners into suspending calls.
 */
package com.zalrolix.gallerylib.bestphoto

import android.content.Context

import com.google.android.gms.tasks.Task
import com.google.android.play.core.aipacks.AiPackManager
import com.google.android.play.core.aipacks.AiPackManagerFactory
import com.google.android.play.core.aipacks.AiPackState
import com.google.android.play.core.aipacks.AiPackStateUpdateListener
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil
import com.alnoro.wrenda.commonlibrary.tools.lang.DebugUtil
import com.zalrolix.photoart.R
import com.zalrolix.shadowshield.ShadowShield

import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.json.JSONObject

object BestPhotoModelPackManager {
    /**
     * Pack name passed to every Play request here, used as the key of packInfoCache and sent in
     * each tracking event.
     */
    const val AI_PACK_NAME = "ai_assets_uiqa"
    /** The image quality model of the pack; its name is also the scoring algorithm's name. */
    const val UIQA_MODEL_NAME = "uiqa_uhd_0525_enc"
    private const val TAG = "BestPhotoModelPackManager"
    /**
     * Latest ModelPackDownloadInfo per pack; only AI_PACK_NAME is ever written as a key here.
     */
    private val packInfoCache = ConcurrentHashMap<String, ModelPackDownloadInfo>()
    /**
     * Loads in progress per model name. An entry lives from job creation until the job stores its
     * buffer or fails, so a model that failed is loaded afresh by the next call.
     */
    private val loadJobs = HashMap<String, Deferred<ByteBuffer?>>()
    /**
     * Buffers that loaded successfully; nothing in this object removes them, so later calls reuse
     * them instead of loading again.
     */
    private val modelBuffers = HashMap<String, ByteBuffer>()
    /**
     * Guards loadJobs and modelBuffers, which are plain HashMaps and are read or written only
     * while holding this lock.
     */
    private val loadMutex = Mutex()
    /**
     * Load jobs run here rather than in the caller's scope, so a cancelled caller does not cancel
     * a load others may be awaiting; the SupervisorJob keeps one failed load from cancelling the
     * rest.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Latest load state, starting as IDLE and written only through updatePackState.
     */
    private val downloadInfoFlow =
        MutableStateFlow(ModelPackDownloadInfo(ModelPackDownloadState.IDLE))

    /**
     * Returns whatever ShadowShield.sdadsac yields for the model name, run on the IO dispatcher; a
     * null result makes the calling load job fail.
     */
    private suspend fun loadModelBufferFromPack(context: Context, modelName: String): ByteBuffer? {
        val aiPackManager = AiPackManagerFactory.getInstance(context)
        Log.d(TAG, "play ai pack is not enabled, no need run this function")
        return withContext(Dispatchers.IO) {
            ShadowShield.sdadsac(context, modelName)
        }
    }

    /**
     * Sends the pack's current status to tracking before deciding. The fetch task's result is
     * discarded, and its failure or cancellation is rethrown to the caller.
     */
    private suspend fun requestPackDownload(manager: AiPackManager) {
        val state = getPackState(manager)
        sendModelPackTrackingEvent("download_start initialState = ${state?.status()}", null)
        // Fetch only when the pack has no state yet or is not installed, failed or canceled
        if (state != null && state.status() != 8 && state.status() != 5 && state.status() != 6) {
            return
        }
        runAiPackTask(manager.fetch(listOf(AI_PACK_NAME)))
    }

    /**
     * Sends one tracking event whose JSON holds the action, pack name, optional error text and
     * device info; an Exception while building or sending it is only logged, so it does not reach
     * the load path.
     */
    private fun sendModelPackTrackingEvent(action: String, errorMessage: String?) {
        try {
            val data = JSONObject()
            data.put("action", action)
            data.put("pack_name", AI_PACK_NAME)
            if (errorMessage != null) {
                data.put("error_message", errorMessage)
            }
            val deviceInfo = DeviceExtUtil.getDeviceInfo()
            if (deviceInfo != null) {
                data.put("device_info", deviceInfo)
            }
            val params = hashMapOf("data" to data)
            TrackRepository.getInstance().trackEvent("best_photo_model_pack_status", params, null)
            Log.d(TAG, "sendModelPackTrackingEvent: action=$action")
        } catch (e: Exception) {
            LoggerUtil.logException(TAG, e)
        }
    }

    /**
     * Single place where load state is published, keeping packInfoCache and downloadInfoFlow in
     * step.
     */
    private fun updatePackState(info: ModelPackDownloadInfo) {
        packInfoCache[AI_PACK_NAME] = info
        downloadInfoFlow.value = info
    }

    // Suspends until the Play task finishes, fails or is canceled
    private suspend fun <T> runAiPackTask(task: Task<T>): T {
        // Each listener checks isActive, so only the first outcome resumes the continuation. A
        // Play cancellation reaches the caller as a CancellationException with a localized
        // message.
        return suspendCancellableCoroutine { continuation ->
            task.addOnSuccessListener { result ->
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }
            task.addOnFailureListener { exception ->
                if (continuation.isActive) {
                    continuation.resumeWithException(exception)
                }
            }
            task.addOnCanceledListener {
                if (continuation.isActive) {
                    runCatching {
                        continuation.resumeWithException(
                            CancellationException(Localize.getString(R.string.ai_pack_task_canceled))
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs entirely under loadMutex, so two callers for the same name cannot both start a job: the
     * second finds the first one's Deferred and awaits it. DOWNLOADING is published only when a
     * new job starts.
     */
    private suspend fun getOrCreateLoadJob(context: Context, modelName: String): Deferred<ByteBuffer?> {
        return loadMutex.withLock {
            loadJobs[modelName] ?: run {
                updatePackState(ModelPackDownloadInfo(ModelPackDownloadState.DOWNLOADING))
                val newJob: Deferred<ByteBuffer?> = scope.async {
                    try {
                        val buffer = loadModelBufferFromPack(context, modelName)
                            ?: throw IllegalStateException(
                                context.getString(R.string.ai_pack_failed_to_load_buffer, AI_PACK_NAME)
                            )
                        // This lock cannot be taken until the creating call releases it, so
                        // loadJobs[modelName] is always set before the job removes it, even when
                        // loading finishes at once.
                        loadMutex.withLock {
                            modelBuffers[modelName] = buffer
                            loadJobs.remove(modelName)
                            updatePackState(
                                ModelPackDownloadInfo(ModelPackDownloadState.COMPLETED, progress = 1f)
                            )
                        }
                        sendModelPackTrackingEvent("model_loaded", null)
                        buffer
                    } catch (e: Exception) {
                        // Removing the failed job lets the next call start a fresh load;
                        // rethrowing stores the exception in the Deferred, so every awaiting
                        // caller receives it.
                        loadMutex.withLock {
                            loadJobs.remove(modelName)
                            updatePackState(ModelPackDownloadInfo(ModelPackDownloadState.FAILED, e.message))
                        }
                        sendModelPackTrackingEvent("model_load exception", DebugUtil.getStacktraceStr(e))
                        throw e
                    }
                }
                loadJobs[modelName] = newJob
                newJob
            }
        }
    }

    private suspend fun getPackState(manager: AiPackManager): AiPackState? {
        // Returns null when the reply has no entry for the pack.
        return runAiPackTask(manager.getPackStates(listOf(AI_PACK_NAME))).packStates()[AI_PACK_NAME]
    }

    /** Whether the pack's image quality model can be loaded; a failed load counts as not ready. */
    suspend fun isModelPackReady(context: Context): Boolean =
        try {
            // Runs a full load when nothing is cached, so a true result also leaves the buffer
            // cached for later calls.
            loadModelBuffer(context, UIQA_MODEL_NAME)
            true
        } catch (e: Exception) {
            // A cancelled caller stops here; a cancelled Play task still counts as not ready.
            currentCoroutineContext().ensureActive()
            Log.w(TAG, "isModelPackReady: ${e.message}")
            false
        }

    /**
     * A cache hit publishes COMPLETED again and returns at once; a miss awaits the shared job and
     * rethrows its exception. Either way the caller gets a read-only duplicate rewound to position
     * 0, so its reads never move the cached buffer's position and it cannot write into the shared
     * contents.
     */
    suspend fun loadModelBuffer(context: Context, modelName: String): ByteBuffer {
        // Only the application context is handed to the shared job, which can outlive this caller.
        val appContext = context.applicationContext
        val cachedBuffer = loadMutex.withLock {
            val buffer = modelBuffers[modelName]
            if (buffer != null) {
                updatePackState(ModelPackDownloadInfo(ModelPackDownloadState.COMPLETED, progress = 1f))
            }
            buffer
        }
        if (cachedBuffer != null) {
            // Hand out an independent read-only view positioned at the start
            val duplicate = cachedBuffer.duplicate()
            (duplicate as Buffer).rewind()
            return duplicate.asReadOnlyBuffer()
        }
        val buffer = getOrCreateLoadJob(appContext, modelName).await()
            ?: throw IllegalStateException(context.getString(R.string.ai_pack_failed_to_load_buffer, AI_PACK_NAME))
        val duplicate = buffer.duplicate()
        (duplicate as Buffer).rewind()
        return duplicate.asReadOnlyBuffer()
    }

    /**
     * Suspends until the pack reports one of the listed statuses, publishing download progress in
     * the meantime.
     */
    private suspend fun waitForDownloadCompletion(manager: AiPackManager) {
        coroutineScope {
            val finalState = suspendCancellableCoroutine<AiPackState> { continuation ->
                val listener = object : AiPackStateUpdateListener {
                    override fun onStateUpdate(state: AiPackState) {
                        Log.i(TAG, "listener state = ${state.status()}  name = ${state.name()}")
                        if (state.name() == AI_PACK_NAME) {
                            when (state.status()) {
                                2 -> {
                                    val totalBytesToDownload = state.totalBytesToDownload()
                                    val bytesDownloaded = state.bytesDownloaded()
                                    // Progress is the downloaded fraction: 25,000,000 of
                                    // 100,000,000 bytes gives 0.25. A total of zero or less
                                    // reports 0 instead of dividing.
                                    val progress = if (totalBytesToDownload > 0L) {
                                        bytesDownloaded.toFloat() / totalBytesToDownload
                                    } else 0f
                                    updatePackState(
                                        ModelPackDownloadInfo(
                                            state = ModelPackDownloadState.DOWNLOADING,
                                            progress = progress
                                        )
                                    )
                                }

                                // Statuses that end the wait
                                9, 4, 5, 6, 7 -> {
                                    // The listener removes itself before resuming, so no later
                                    // update reaches a finished wait; isActive prevents a second
                                    // resume.
                                    manager.unregisterListener(this)
                                    if (continuation.isActive) {
                                        continuation.resume(state)
                                    }
                                }

                                else -> {}
                            }
                        }
                    }
                }
                manager.registerListener(listener)
                // Cancelling the wait also detaches the listener.
                continuation.invokeOnCancellation {
                    manager.unregisterListener(listener)
                }
                // The current state is fed to the listener once, so a pack already in an ending
                // status finishes the wait without another update. If this query fails, the
                // listener is removed and the failure is thrown to the caller.
                manager.getPackStates(listOf(AI_PACK_NAME))
                    .addOnSuccessListener { states ->
                        states.packStates()[AI_PACK_NAME]?.let { listener.onStateUpdate(it) }
                    }
                    .addOnFailureListener { exception ->
                        manager.unregisterListener(listener)
                        if (continuation.isActive) {
                            continuation.resumeWithException(exception)
                        }
                    }
            }
        }
    }
}
