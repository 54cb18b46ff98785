package com.zalrolix.fplib.workflow.selectphoto.v2

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.widget.FrameLayout

import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.fplib.workflow.selectphoto.common.UniquePhotoId

/**
 * The base of the photo-selection views: the picker asks it to select a photo, and when the
 * picker answered [SelectPhotoPicker.PhotoWillSelectReturnType.ASK_CONFIRM_SELECT] for a photo, the
 * view's confirm dialog decides whether the photo is selected.
 */
abstract class BaseSelectPhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Selects the photo [photoId] (the user confirmed it, or the picker allowed it). */
    abstract fun selectPhoto(photoId: UniquePhotoId)

    /** The dialog the view shows now (one at a time); null when none is open. */
    var shownDialog: DialogInterface? = null

    companion object {
        /** A dialog of [view] closed: it no longer counts as the one shown. */
        @JvmStatic
        fun onDialogDismissed(view: BaseSelectPhotoView, dialog: DialogInterface) {
            if (view.shownDialog === dialog) {
                view.shownDialog = null
            }
        }

        /**
         * A button of the "photo will select" dialog of [photoId] was pressed: the dialog closes,
         * and only the positive button of an ASK_CONFIRM_SELECT dialog selects the photo.
         */
        @JvmStatic
        fun onPhotoWillSelectDialogClick(
            returnType: SelectPhotoPicker.PhotoWillSelectReturnType,
            view: BaseSelectPhotoView,
            photoId: UniquePhotoId,
            dialog: DialogInterface,
            which: Int
        ) {
            dialog.dismiss()
            if (returnType == SelectPhotoPicker.PhotoWillSelectReturnType.ASK_CONFIRM_SELECT &&
                which == DialogInterface.BUTTON_POSITIVE
            ) {
                view.selectPhoto(photoId)
            }
        }
    }
}
