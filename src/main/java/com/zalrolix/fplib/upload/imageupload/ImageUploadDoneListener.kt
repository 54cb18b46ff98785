package com.zalrolix.fplib.upload.imageupload

/** Told how the upload progress shown by [ImageUploadManager.showUploadProgress] ended. */
interface ImageUploadDoneListener {
    /** The user gave up the upload. */
    fun onUploadCancel()

    /** Every photo of the progress has been uploaded. */
    fun onUploadDone()
}
