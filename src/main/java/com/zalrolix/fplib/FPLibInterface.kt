package com.zalrolix.fplib

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.zalrolix.fplib.facedetection.WDFaceResult
import com.zalrolix.fplib.workflow.selectphoto.common.Photo

/**
 * What the photo library asks of the app that hosts it; the app registers its implementations in
 * FPLib under its name.
 */
interface FPLibInterface {

    /** Photo-selection screen events for the app's analytics. */
    interface IAmplitudeInterface {
        fun onPhotoSelectionDisplayed()
        fun onPhotoSelectionHidden()
        fun onPhotoSelectionHomeTapped()
        fun onPhotoSelectionNextTapped()
        fun onPhotosConfirmed()
    }

    interface ICommonInterface {
        fun showLiveChat(activity: FragmentActivity, liveChatParams: LiveChatParams)
    }

    /** Receives each face detection result with its photo. */
    interface IFaceDetectInterface {
        fun onFaceDetected(detectedFace: WDFaceResult?, photo: Photo?)
    }

    interface ISelectPhotoCommonInterface {
        fun isFeatureEnabled(): Boolean
        fun startSignInIfNeeded(selectPhotoActivity: Activity?)
        fun fillIntentExtras(intent: Intent?)
    }

    interface ISelectPhotoPhotoBookInterface

    /** The photos to print, offered on the selection screen. */
    interface IPrintPhotosInterface {
        fun getPrintPhotos(): ArrayList<*>?
    }

    /** The photos of the recent source. */
    interface IRecentSourceInterface {
        fun getRecentSources(): ArrayList<*>?
    }
}
