/*
 * Runs one deferred task for a BaseUCDView, chosen by ordinal. Ordinal 0 starts default text-color
 * detection in the view's composeScope and keeps the job on the view. Ordinal 1 sends null to the
 * text color listener. Any other ordinal handles a long press: it logs the touch state stored on
 * the view, then may switch the view into photo swapping.
 */
package com.zalrolix.ucd.view

import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.utils.hasAddPhoto
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class BaseUCDViewTask(
    val view: BaseUCDView,
    /*
     * The ordinal of the currently processing task.
     * 0    -> Auto detect the default text colors
     * 1    -> Notify the text color listener with no value
     * else -> Long press on a photo
     */
    val ordinal: Int
) : Runnable {

    override fun run() {
        when (ordinal) {
            0 -> {
                // With CoroutineStart.DEFAULT the coroutine is scheduled at once, not held until
                // started.
                view.detectTextColorJob = view.composeScope.launch(
                    start = CoroutineStart.DEFAULT
                ) {
                    view.detectDefaultTextColors()
                }
            }
            1 -> {
                view.onTextColorChange?.invoke(null)
            }
            else -> {
                // These snapshots are used only in the log line below.
                val temptouch_mode = view.touchMode
                val tempfirst_down_x = view.firstDownX
                val tempfirst_down_y = view.firstDownY
                val tempfirst_down_view = view.firstDownView
                val tempsubTemplate = view.subTemplateUIState?.photoObjects?.size
                val temptouch_mode_view_mode: Int? = (view.firstDownView as? UCDPhotoView)?.touchMode

                Log.d(
                    TAG, " onLongPress touchMode = $temptouch_mode firstDownX = $tempfirst_down_x " +
                            " firstDownY = $tempfirst_down_y firstDownView = $tempfirst_down_view " +
                            "photo_count " + tempsubTemplate +
                            "  touch_mode = " + temptouch_mode_view_mode
                )

                // A swap needs no active touch mode, down coordinates of at least 0 (-1 fails),
                // and a first touch that landed on a UCDPhotoView.
                if (view.touchMode == TouchMode.None
                    && view.firstDownX > -1
                    && view.firstDownY > -1
                    && view.firstDownView is UCDPhotoView
                ) {
                    val which_photo_view = view.firstDownView as UCDPhotoView
                    val which_photo_object: PhotoObject? = which_photo_view.photoObject

                    // A null groupId counts as 0. So a slot with hasAddPhoto() true and groupId
                    // null or 0 is leading, while groupId 3 marks a replication and stays put.
                    val isLeadingSlot: Boolean = which_photo_object?.hasAddPhoto() == true && (which_photo_object.groupId ?: 0) == 0

                    // Group replications should not be allowed to dragged.
                    if (isLeadingSlot) {
                        if (view.enablePhotoDrag) {
                            val photoCount = view.subTemplateUIState?.photoObjects?.size ?: 0
                            // At least two photos are needed to swap; with one, touchMode stays
                            // None and onSwapPhotoStart is not called.
                            if (photoCount > 1) {
                                view.touchMode = TouchMode.SwappingPhoto
                                view.onSwapPhotoStart()
                            }
                        }
                    }
                }
            }
        }
    }

    private companion object {
        const val TAG = "BaseUCDView"
    }
}
