package com.zalrolix.screens.mydeals

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import com.zalrolix.fplib.facedetection.WDFaceResult
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoParams
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker.PhotoWillSelectReturnType
import com.zalrolix.fplib.workflow.selectphoto.common.Album
import com.zalrolix.fplib.workflow.selectphoto.common.CustomParams
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.fplib.workflow.selectphoto.common.UniquePhotoId

/**
 * The app's photo picker for a my-deals photo slot (a product page's or a holiday card's): the
 * photo picked goes to [onPicked] as its uri; the picker's other events change nothing. Once
 * the picker closes, the picker's listener is the one before ([previous]) again.
 */
class MDPhotoPickListener(private val previous: SelectPhotoPicker.SelectPhotoPickerListener?, private val onPicked: (Uri) -> Unit) :
    SelectPhotoPicker.SelectPhotoPickerListener {
    override fun photoSelected(key: String?, photo: Photo, parentAlbum: Album?, result: WDFaceResult?, autoScrolledToNext: Boolean) =
        onPicked(Uri.parse(photo.path))

    override fun photoUnselected(photo: Photo) {}
    override fun pickerCancelled() {}
    override fun photoWillSelect(selectedPhoto: Photo, params: CustomParams?) = PhotoWillSelectReturnType.CAN_SELECT
    override fun pickerDismissed(pActivity: Context) {
        if (SelectPhotoPicker.getPhotoPickerListener() === this) SelectPhotoPicker.setPhotoPickerListener(previous)
    }
    override fun pickerWillDismissed() = PhotoWillSelectReturnType.CAN_SELECT
    override fun showSaveOrderDialog(activity: Activity) {}
    override fun clearCart(activity: Activity) {}
    override fun enterMultiTilesWorkflow() = false
    override fun getSelectedPhotoIdList(): ArrayList<UniquePhotoId>? = null
    override fun getPreviewPhotoIdList(): List<UniquePhotoId> = emptyList()
    override fun getDialogMessages(): HashMap<*, *>? = null
    override fun getPreviewList() = ArrayList<String>()
    override fun LaunchLoginViewWithinFlowEvent(activity: Activity, source: Source?) {}
    override fun getSelectPhotoTitle(pickerMode: SelectPhotoPicker.PickerMode, index: Int): String? = null
    override fun ProcessingNextOperation(curFragment: Fragment?) {}

    companion object {
        /** Opens the app's picker in [mode]; the photo picked goes to [onPicked]. */
        @JvmStatic
        fun pick(activity: Activity, mode: SelectPhotoPicker.PickerMode, onPicked: (Uri) -> Unit) {
            SelectPhotoPicker.showForPrints(activity, SelectPhotoParams(), mode, null, false, false,
                MDPhotoPickListener(SelectPhotoPicker.getPhotoPickerListener(), onPicked))
        }
    }
}
