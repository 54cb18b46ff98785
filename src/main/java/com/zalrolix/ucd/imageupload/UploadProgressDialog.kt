package com.zalrolix.ucd.imageupload

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalrolix.fplib.upload.imageupload.UploadPhoto
import com.zalrolix.gallerylib.fragment.BottomSheetShowListener
import com.zalrolix.photoart.R

/**
 * A full-height bottom sheet that shows how far the upload of [uploadPhotos] has got: a count and a
 * progress bar, and on demand the list of the photos with the state of each. The upload itself
 * runs elsewhere; whoever runs it calls updateProgress when a photo's state changes.
 */
class UploadProgressDialog : BottomSheetDialogFragment() {

    /** The photos being uploaded, in upload order. */
    @JvmField
    var uploadPhotos: ArrayList<UploadPhoto> = ArrayList()

    /** A view laid over the sheet's content while the details are first shown; null when there is none. */
    @JvmField
    var maskView: View? = null

    private var titleView: TextView? = null
    private var progressBar: ProgressBar? = null
    private var failedView: TextView? = null
    private var detailsView: LinearLayout? = null
    private var detailsShown = false

    companion object {
        @JvmStatic
        fun newInstance(photos: List<UploadPhoto>): UploadProgressDialog =
            UploadProgressDialog().apply { uploadPhotos = ArrayList(photos) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // The sheet opens expanded to the full screen height.
            setOnShowListener(BottomSheetShowListener(this@UploadProgressDialog, 1))
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        titleView = TextView(context).also { root.addView(it) }
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).also {
            root.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        failedView = TextView(context).also { root.addView(it) }
        val buttons = LinearLayout(context).apply { gravity = Gravity.END }
        buttons.addView(Button(context).apply {
            text = context.getString(R.string.upload_details)
            setOnClickListener { toggleDetails() }
        })
        buttons.addView(Button(context).apply {
            text = context.getString(R.string.upload_close)
            setOnClickListener { dismiss() }
        })
        root.addView(buttons)
        detailsView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            visibility = View.GONE
        }.also { root.addView(it) }
        updateProgress()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        titleView = null
        progressBar = null
        failedView = null
        detailsView = null
        maskView = null
    }

    /** Shows or hides the list of photos with the state of each. */
    fun toggleDetails() {
        detailsShown = !detailsShown
        detailsView?.visibility = if (detailsShown) View.VISIBLE else View.GONE
        updateProgress()
    }

    /** Shows the current state of the upload: uploaded count, failures and (when shown) each photo's state. */
    fun updateProgress() {
        val context = context ?: return
        val total = uploadPhotos.size
        val uploaded = uploadPhotos.count { it.isUploaded }
        val failed = uploadPhotos.count { it.isFailed }
        titleView?.text = if (total > 0 && uploaded == total) {
            context.getString(R.string.TXT_UPLOAD_DONE_MESSAGE)
        } else {
            context.getString(R.string.upload_progress_message, uploaded, total)
        }
        progressBar?.max = total
        progressBar?.progress = uploaded
        failedView?.visibility = if (failed > 0) View.VISIBLE else View.GONE
        failedView?.text = context.getString(R.string.upload_failed_message, failed)
        val details = detailsView ?: return
        if (!detailsShown) return
        details.removeAllViews()
        for (photo in uploadPhotos) {
            val state = when {
                photo.isUploaded -> R.string.upload_state_done
                photo.isFailed -> R.string.upload_state_failed
                photo.uploadStatus == UploadPhoto.STATUS_UPLOADING -> R.string.upload_state_uploading
                else -> R.string.upload_state_waiting
            }
            details.addView(TextView(context).apply {
                text = context.getString(R.string.upload_photo_state, photo.photoName, context.getString(state))
            })
        }
    }

    /** The failed photos are dropped from the upload; the sheet closes when none are left. */
    fun removeFailedPhotos() {
        uploadPhotos.removeAll { it.isFailed }
        if (uploadPhotos.isEmpty()) {
            dismiss()
        } else {
            updateProgress()
        }
    }
}
