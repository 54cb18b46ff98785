/*
 * Handles a dialog click for one of two owners, picked by the constructor used, which also fixes
 * listenerType. For a change-password fragment, it only triggers back navigation when isCalendar
 * is set and the activity supports it. For an upload progress activity, it collects the failed
 * photos of the matching type, takes them out of ImageUploadManager.uploadQueue and reports them
 * to a registered listener. That listener's answer decides whether the activity finishes or stays
 * and refreshes after detaching its upload observer. The loading view is hidden after every click
 * in this mode.
 */
package com.alnoro.jallator.workflow.pages.account

import android.content.DialogInterface
import android.view.View
import com.alnoro.wrenda.commonlibrary.base.IBackPressable
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.fplib.upload.imageupload.ImageUploadManager
import com.zalrolix.fplib.upload.imageupload.UploadPhoto
import com.zalrolix.fplib.upload.imageupload.UploadProgressActivity

class UploadDialogClickListener : DialogInterface.OnClickListener {
    /**
     * Set only by the constructors: 0 means owner is a ChangePasswordFragment, 1 an
     * UploadProgressActivity.
     */
    val listenerType: Int
    val owner: Any
    val isCalendar: Boolean

    constructor(fragment: ChangePasswordFragment, isCalendar: Boolean) {
        listenerType = 0
        this.owner = fragment
        this.isCalendar = isCalendar
    }

    constructor(isCalendar: Boolean, activity: UploadProgressActivity) {
        listenerType = 1
        this.isCalendar = isCalendar
        this.owner = activity
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (listenerType) {
            0 -> {
                val fragment = owner as ChangePasswordFragment
                // A detached fragment has a null activity; the is check then fails and the click
                // does nothing.
                val activity = fragment.activity
                if (this.isCalendar && activity is IBackPressable) {
                    (activity as IBackPressable).onBackPressedV2()
                }
            }
            else -> {
                val activity = owner as UploadProgressActivity
                val uploadPhotos = activity.uploadPhotos
                val observer = activity.uploadObserver
                // The dialog is closed before the failed photos are handled.
                dialog.dismiss()
                if (this.isCalendar) {
                    val failedPhotoList = mutableListOf<UploadPhoto>()
                    for (uploadPhoto in uploadPhotos) {
                        // A negative uploadStatus counts as failed here, and only photos whose
                        // type is exactly "calendar" are taken.
                        if (uploadPhoto.uploadStatus < 0 && uploadPhoto.type == "calendar") {
                            failedPhotoList.add(uploadPhoto)
                        }
                    }

                    if (failedPhotoList.isNotEmpty()) {
                        for (photo in failedPhotoList) {
                            // Only the first queue entry with the same photoId is removed for each
                            // failed photo.
                            val checkExistPhotoInPreList =
                                ImageUploadManager.uploadQueue.find { it.photoId == photo.photoId }
                            if (checkExistPhotoInPreList != null) {
                                ImageUploadManager.uploadQueue.remove(checkExistPhotoInPreList)
                            }
                            Log.d("ImageUploadManager", "delete failed photo " + photo.photoName)

                        }
                        // The whole failed list is reported in one call; a null listener counts as
                        // not true and leads to the else branch.
                        val callback = ImageUploadManager.getMyDealsListener()
                        // True finishes the activity after detaching the observer; otherwise the
                        // activity stays and refreshes its failed photos.
                        if (callback?.onPhotosFailed(failedPhotoList, activity) == true) {
                            val liveData = activity.uploadLiveData
                            liveData?.removeObserver(observer)
                            activity.finish()
                        } else {
                            val liveData = activity.uploadLiveData
                            liveData?.removeObserver(observer)
                            activity.onFailedPhotosRemoved()
                        }
                    }
                } else {
                    val failedPhotoList = mutableListOf<UploadPhoto>()
                    for (uploadPhoto in uploadPhotos) {
                        if (uploadPhoto.uploadStatus < 0 && uploadPhoto.type == "normal") {
                            failedPhotoList.add(uploadPhoto)
                        }
                    }

                    // With no failed photos, the queue and the activity are left as they are.
                    if (failedPhotoList.isNotEmpty()) {
                        // clearCart is set if any photo's listener returned true; clearCartDone if
                        // any returned false or no listener exists. For replies false, true,
                        // false, both are set and clearCart wins, so the activity finishes.
                        var clearCart = false
                        var clearCartDone = false
                        for (photo in failedPhotoList) {
                            val checkExistPhotoInPreList =
                                ImageUploadManager.uploadQueue.find { it.photoId == photo.photoId }
                            if (checkExistPhotoInPreList != null) {
                                ImageUploadManager.uploadQueue.remove(checkExistPhotoInPreList)
                            }

                            Log.d("ImageUploadManager", "delete failed photo " + photo.photoName)

                            // Unlike the calendar branch, each failed photo is reported on its
                            // own, and the listener is fetched anew each time.
                            val callback = ImageUploadManager.getNormalListener()
                            val cleareCart = callback?.onRemovePhoto(photo, activity) == true
                            if (cleareCart) {
                                clearCart = true
                            } else {
                                clearCartDone = true
                            }
                        }
                        if (clearCart) {
                            // Only for PhotoBooks is the observer detached before finishing; other
                            // apps finish with it still attached.
                            if (AppInfo.getAppName() == APP_NAME.PhotoBooks) {
                                val liveData = activity.uploadLiveData
                                liveData?.removeObserver(observer)
                                ImageUploadManager.getNormalListener()
                            }
                            activity.finish()
                        } else if (clearCartDone) {
                            val liveData = activity.uploadLiveData
                            liveData?.removeObserver(observer)
                            activity.onFailedPhotosRemoved()
                        }
                    }
                }
                // Runs on every click in this mode, even when no photo failed.
                val refreshLayout = activity.loadingView
                refreshLayout?.visibility = View.GONE
            }
        }
    }
}
