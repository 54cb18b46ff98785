package com.zalrolix.fplib.upload.imageupload

import android.app.Activity
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import org.json.JSONObject

/**
 * The app's side of the uploads: told of every upload result, and asked to take a photo out of
 * its cart when the user removes a photo that failed to upload. A normal listener serves the app
 * cart, a my-deals listener the deals photos.
 */
interface ImageUploadListener {
    /**
     * The user removed [photo] after its upload failed. Returns true when the removal ended the
     * flow (the cart is empty and the caller's screen should close).
     */
    fun onRemovePhoto(photo: UploadPhoto, baseActivity: BaseActivity): Boolean

    /** The server's answer to the upload of [photo]. */
    fun onUploadResult(photo: UploadPhoto, json: JSONObject)

    /**
     * The user removed all [photos] that failed to upload; by default each is removed through
     * [onRemovePhoto]. Returns true when the flow ended.
     */
    fun onPhotosFailed(photos: List<UploadPhoto>, activity: Activity): Boolean {
        var ended = false
        if (activity is BaseActivity) {
            for (photo in photos) {
                if (onRemovePhoto(photo, activity)) {
                    ended = true
                }
            }
        }
        return ended
    }
}
