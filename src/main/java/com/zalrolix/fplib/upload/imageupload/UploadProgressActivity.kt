package com.zalrolix.fplib.upload.imageupload

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.alnoro.jallator.workflow.pages.account.UploadDialogClickListener
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.zalrolix.photoart.R

/**
 * Shows the upload of [uploadPhotos] until all of them are uploaded, then closes with RESULT_OK.
 * When the uploads left have all failed, the user may retry them or remove them
 * (UploadDialogClickListener, which drops them from the upload queue and tells the app's upload
 * listener, then calls [onFailedPhotosRemoved] or finishes this screen).
 */
class UploadProgressActivity : BaseActivity() {

    /** The photos whose upload is shown: the tasks of the upload queue once queued. */
    var uploadPhotos: List<UploadPhoto> = emptyList()

    /** The photos are a calendar's ("calendar" tasks) rather than the normal cart's. */
    var isCalendar = false

    /** The upload queue's progress, observed by [uploadObserver] while the screen waits. */
    var uploadLiveData: LiveData<List<UploadPhoto>>? = null

    val uploadObserver: Observer<List<UploadPhoto>> = Observer { refreshProgress() }

    /** The progress indicator; hidden once the failed photos were dealt with. */
    var loadingView: View? = null

    private var messageView: TextView? = null
    private var failedDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCalendar = intent.getBooleanExtra(EXTRA_IS_CALENDAR, false)

        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER
        val progress = ProgressBar(this)
        val message = TextView(this)
        message.gravity = Gravity.CENTER
        content.addView(progress)
        content.addView(message)
        setContentView(content)
        loadingView = progress
        messageView = message

        // Photos not uploaded yet are queued; the screen then follows the queued tasks.
        val photos = pendingPhotos
        pendingPhotos = emptyList()
        uploadPhotos = photos.map { photo ->
            if (!photo.isUploaded) {
                ImageUploadManager.addTask(this, photo, photo.type)
            }
            ImageUploadManager.uploadQueue.firstOrNull { it.type == photo.type && it.itemId == photo.itemId } ?: photo
        }
        uploadLiveData = ImageUploadManager.uploadProgress
        uploadLiveData?.observe(this, uploadObserver)
        refreshProgress()
    }

    private fun refreshProgress() {
        if (isFinishing) {
            return
        }
        val total = uploadPhotos.size
        val uploaded = uploadPhotos.count { it.isUploaded }
        val failed = uploadPhotos.count { it.isFailed }
        if (uploaded == total) {
            uploadLiveData?.removeObserver(uploadObserver)
            setResult(Activity.RESULT_OK)
            finish()
            return
        }
        if (uploaded + failed == total) {
            messageView?.text = getString(R.string.upload_failed_message, failed)
            showFailedDialog(failed)
        } else {
            messageView?.text = getString(R.string.upload_progress_message, uploaded, total)
        }
    }

    private fun showFailedDialog(failed: Int) {
        if (failedDialog?.isShowing == true) {
            return
        }
        failedDialog = AlertDialog.Builder(this)
            .setMessage(getString(R.string.upload_failed_message, failed))
            .setCancelable(false)
            .setPositiveButton(R.string.upload_retry) { dialog, _ ->
                dialog.dismiss()
                for (photo in uploadPhotos) {
                    if (photo.isFailed) {
                        ImageUploadManager.addTask(this, photo, photo.type, true)
                    }
                }
                refreshProgress()
            }
            .setNegativeButton(R.string.TXT_UPLOAD_REMOVE_FAILED, UploadDialogClickListener(isCalendar, this))
            .show()
    }

    /** The failed photos were dropped from the upload queue: the screen goes on with the others. */
    fun onFailedPhotosRemoved() {
        uploadPhotos = uploadPhotos.filter { !it.isFailed }
        uploadLiveData?.observe(this, uploadObserver)
        refreshProgress()
    }

    companion object {
        private const val EXTRA_IS_CALENDAR = "is_calendar"

        /** The photos handed to the next screen started (UploadPhoto is not parcelable). */
        private var pendingPhotos: List<UploadPhoto> = emptyList()

        /** Opens the screen for the upload of [photos] (a calendar's photos when [isCalendar]). */
        @JvmStatic
        fun start(activity: Activity, photos: List<UploadPhoto>, isCalendar: Boolean) {
            pendingPhotos = photos
            activity.startActivity(
                Intent(activity, UploadProgressActivity::class.java).putExtra(EXTRA_IS_CALENDAR, isCalendar)
            )
        }
    }
}
