package com.zalrolix.fplib.workflow.selectphoto

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.zalrolix.fplib.facedetection.WDFaceResult
import com.zalrolix.fplib.workflow.selectphoto.common.Album
import com.zalrolix.fplib.workflow.selectphoto.common.CustomParams
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.fplib.workflow.selectphoto.common.UniquePhotoId

/**
 * What a screen that shows the photo picker inside itself (the designers' bottom picker) answers
 * and is told: the photos already used, whether a photo may be picked, the picked and unpicked
 * photos, and the picker's closing.
 */
interface ISelectPhotoListenerV2 {
    /** The paths of the photos already used in the design (shown as used). */
    fun getPreviewList(): ArrayList<String>

    /** The photos already used in the design, by their unique ids. */
    fun getPreviewPhotoIdList(): MutableList<UniquePhotoId>

    /** The photos shown as selected when the picker opens. */
    fun getSelectedPhotoIdList(): ArrayList<Any>

    /** Whether [photo] (from the tile [fromTile]) may be picked. */
    fun internalPhotoWillSelect(fromTile: String?, photo: Photo?, params: CustomParams?): SelectPhotoPicker.PhotoWillSelectReturnType

    /** [photo] was picked (with its face detection [result]); [isCamera] when just taken. */
    fun internalPhotoSelected(fragment: View?, from: String?, photo: Photo?, album: Album?, result: WDFaceResult?, isCamera: Boolean)

    fun internalPhotoUnselected(fragment: View?, from: String?, photo: Photo?, isCamera: Boolean)

    fun showSaveOrderDialog(context: Activity?)

    fun LaunchLoginViewWithinFlowEvent(context: Activity?, from: Source?)

    fun ProcessingNextOperation(fragment: Fragment?)

    fun onBack()

    fun getSelectPhotoTitle(pickerMode: SelectPhotoPicker.PickerMode?, count: Int): String

    /** The user finished picking. */
    fun onDone()

    fun cancelled()

    fun dismissed(context: Activity?)

    /** Whether the picker may close now. */
    fun willDismissed(): SelectPhotoPicker.PhotoWillSelectReturnType

    /** Most photos picked in one session. */
    fun getMaxPhotoCount(): Int

    fun enterMultiTilesWorkflow(): Boolean

    /** The camera took [photo], the [count]th of the session. */
    fun onCameraPhoto(count: Int, photo: Photo?)
}
