package com.zalrolix.fplib.upload.imageupload

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.photoart.R
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The photo upload queue. Tasks are uploaded one at a time in the background, in the order they
 * were added; a task stays in [uploadQueue] with its result until [pruneUploadTask] drops the
 * finished ones. Each task carries a tag (its [UploadPhoto.type]) so a cart's tasks can be
 * cancelled together. Results are told to the normal listener (tag "normal") or the my-deals
 * listener (every other tag) on the main thread.
 */
object ImageUploadManager {
    private const val TAG = "ImageUploadManager"
    const val TAG_NORMAL = "normal"

    @JvmField
    val uploadQueue: MutableList<UploadPhoto> = CopyOnWriteArrayList()

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val progressListeners = CopyOnWriteArrayList<Runnable>()
    /** The photos uploaded so far (tag/item id -> task), kept after their tasks are pruned. */
    private val uploadedTasks = java.util.concurrent.ConcurrentHashMap<String, UploadPhoto>()
    private var normalListener: ImageUploadListener? = null
    private val progressData = MutableLiveData<List<UploadPhoto>>()

    /** The upload queue as it stands after each change of an upload's state (set on the main thread). */
    @JvmStatic
    val uploadProgress: LiveData<List<UploadPhoto>>
        get() = progressData
    private var myDealsListener: ImageUploadListener? = null

    /** The id of a photo placed in one slot of a cart item: its cart, item, photo and slot ids joined by "_". */
    @JvmStatic
    fun generateUploadPhotoId(cartId: String, itemId: String, photoId: String, slotId: String): String =
        "${cartId}_${itemId}_${photoId}_${slotId}"

    @JvmStatic
    fun addNormalListener(listener: ImageUploadListener?) {
        normalListener = listener
    }

    @JvmStatic
    fun addMyDealsListener(listener: ImageUploadListener?) {
        myDealsListener = listener
    }

    @JvmStatic
    fun getNormalListener(): ImageUploadListener? = normalListener

    @JvmStatic
    fun getMyDealsListener(): ImageUploadListener? = myDealsListener

    @JvmStatic
    fun addTask(context: Context, photo: UploadPhoto) {
        addTask(context, photo, photo.type, false)
    }

    @JvmStatic
    fun addTask(context: Context, photo: UploadPhoto, tag: String) {
        addTask(context, photo, tag, false)
    }

    /**
     * Queues [photo] under [tag]. A photo already queued under the tag is not queued twice; it is
     * uploaded again only when it failed or when [force] is set.
     */
    @JvmStatic
    fun addTask(context: Context, photo: UploadPhoto, tag: String, force: Boolean) {
        photo.type = tag
        if (!force && uploadedTasks.containsKey(keyOf(tag, photo.itemId))) {
            return
        }
        uploadedTasks.remove(keyOf(tag, photo.itemId))
        val queued = findTask(tag, photo.itemId)
        if (queued != null) {
            if (!force && !queued.isFailed) {
                return
            }
            uploadQueue.remove(queued)
        }
        photo.uploadStatus = UploadPhoto.STATUS_WAITING
        uploadQueue.add(photo)
        executor.execute { upload(photo) }
    }

    @JvmStatic
    fun addTaskList(context: Context, photos: List<UploadPhoto>) {
        for (photo in photos) {
            addTask(context, photo)
        }
    }

    @JvmStatic
    fun cancelAllTask(context: Context) {
        uploadQueue.clear()
        notifyProgress()
    }

    /** Drops the task of [taskKey] (an [UploadPhoto.uploadKey]). */
    @JvmStatic
    fun cancelTask(context: Context, taskKey: String) {
        uploadQueue.removeAll { it.uploadKey == taskKey }
        notifyProgress()
    }

    @JvmStatic
    fun cancelTagTask(context: Context, tag: String) {
        uploadQueue.removeAll { it.type == tag }
        notifyProgress()
    }

    /** The tasks of [photos] (same tag and item) that uploaded successfully, with their results. */
    @JvmStatic
    fun getSuccessfulTask(context: Context, photos: List<UploadPhoto>): List<UploadPhoto> {
        val result = ArrayList<UploadPhoto>()
        for (photo in photos) {
            uploadedTasks[keyOf(photo.type, photo.itemId)]?.let { result.add(it) }
        }
        return result
    }

    /**
     * Drops the tasks that uploaded successfully from the queue; waiting and failed ones stay.
     * Their uploads stay known, so they are not uploaded again.
     */
    @JvmStatic
    fun pruneUploadTask(context: Context) {
        uploadQueue.removeAll { it.isUploaded }
    }

    /**
     * Shows the upload of [photos] over [activity] until it ends: every photo not uploaded yet is
     * queued, and [listener] is told onUploadDone once all are uploaded. When uploads fail the
     * user may retry them or give up (onUploadCancel).
     */
    @JvmStatic
    fun showUploadProgress(activity: Activity, photos: List<UploadPhoto>, listener: ImageUploadDoneListener) {
        for (photo in photos) {
            val task = findTask(photo.type, photo.itemId)
            if (!uploadedTasks.containsKey(keyOf(photo.type, photo.itemId)) && (task == null || task.isFailed)) {
                addTask(activity, photo)
            }
        }
        if (countUploaded(photos) == photos.size) {
            listener.onUploadDone()
            return
        }
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.upload_progress_title)
            .setMessage(activity.getString(R.string.upload_progress_message, countUploaded(photos), photos.size))
            .setCancelable(false)
            .setPositiveButton(R.string.upload_retry, null)
            .setNegativeButton(R.string.TXT_CANCEL, null)
            .create()
        val progress = object : Runnable {
            override fun run() {
                if (activity.isFinishing) {
                    progressListeners.remove(this)
                    return
                }
                val uploaded = countUploaded(photos)
                val pending = photos.count { p -> findTask(p.type, p.itemId).let { it != null && !it.isUploaded && !it.isFailed } }
                // A photo neither uploaded nor queued (its task was cancelled) counts as failed.
                if (uploaded == photos.size) {
                    progressListeners.remove(this)
                    dialog.dismiss()
                    listener.onUploadDone()
                } else if (pending == 0) {
                    dialog.setMessage(activity.getString(R.string.upload_failed_message, photos.size - uploaded))
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = true
                } else {
                    dialog.setMessage(activity.getString(R.string.upload_progress_message, uploaded, photos.size))
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = false
                }
            }
        }
        dialog.setOnShowListener {
            // Retry queues the failed photos again and keeps the dialog open.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                for (photo in photos) {
                    val task = findTask(photo.type, photo.itemId)
                    if (!uploadedTasks.containsKey(keyOf(photo.type, photo.itemId)) && (task == null || task.isFailed)) {
                        addTask(activity, task ?: photo, photo.type, true)
                    }
                }
                progress.run()
            }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
                progressListeners.remove(progress)
                dialog.dismiss()
                listener.onUploadCancel()
            }
            progress.run()
        }
        progressListeners.add(progress)
        dialog.show()
    }

    private fun countUploaded(photos: List<UploadPhoto>): Int =
        photos.count { uploadedTasks.containsKey(keyOf(it.type, it.itemId)) }

    private fun keyOf(tag: String, itemId: String): String = "$tag/$itemId"


    private fun findTask(tag: String, itemId: String): UploadPhoto? =
        uploadQueue.firstOrNull { it.type == tag && it.itemId == itemId }

    private fun upload(photo: UploadPhoto) {
        // A task cancelled (or replaced) while waiting is not uploaded.
        if (!uploadQueue.contains(photo) || findTask(photo.type, photo.itemId) !== photo) {
            return
        }
        photo.uploadStatus = UploadPhoto.STATUS_UPLOADING
        notifyProgress()
        val json = ImageUploadRepository.startUpload(photo)
        if (json != null && json.optBoolean("result", false)) {
            photo.url = json.optString("url")
            photo.serverName = json.optString("server_name")
            photo.guid = json.optString("guid")
            photo.fileNameFromServer = json.optString("file_name")
            photo.uploadCompleteTime = System.currentTimeMillis()
            photo.uploadStatus = UploadPhoto.STATUS_SUCCESS
            uploadedTasks[keyOf(photo.type, photo.itemId)] = photo
        } else {
            photo.uploadStatus = UploadPhoto.STATUS_FAILED
            Log.d(TAG, "upload failed: ${photo.itemId}")
        }
        val answer = json ?: JSONObject()
        mainHandler.post {
            val listener = if (photo.type == TAG_NORMAL) normalListener else myDealsListener
            listener?.onUploadResult(photo, answer)
        }
        notifyProgress()
    }

    private fun notifyProgress() {
        mainHandler.post {
            progressData.value = ArrayList(uploadQueue)
            for (listener in progressListeners) {
                listener.run()
            }
        }
    }
}
