package com.zalrolix.ucd.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.fplib.facedetection.WDFaceResult
import com.zalrolix.fplib.upload.imageupload.ImageUploadManager
import com.zalrolix.fplib.upload.imageupload.UploadPhoto
import com.zalrolix.fplib.workflow.selectphoto.ISelectPhotoListenerV2
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.fplib.workflow.selectphoto.common.Album
import com.zalrolix.fplib.workflow.selectphoto.common.CustomParams
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.fplib.workflow.selectphoto.common.UniquePhotoId
import com.zalrolix.imagelib.imageloader.FPFailReason
import com.zalrolix.imagelib.imageloader.FPImageLoadingListener
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.repository.UCDTemplateRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Preloads the calendar's upgrade offer image into the image cache; only failures are logged. */
class PreloadUpgradePoCallback : FPImageLoadingListener {
    override fun onLoadingStarted(imageUri: String?, view: View?) {
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FPFailReason?) {
        Log.e(TAG, "upgrade po preload failed: $imageUri")
    }

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        Log.d(TAG, "upgrade po preloaded: $imageUri")
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {
    }

    companion object {
        private const val TAG = "PreloadUpgradePo"
    }
}

/**
 * The photos a calendar cover can be made from: every photo placed in the calendar, once each,
 * in page order.
 */
class UCDCalendarSelectCoverViewModel : ViewModel() {
    private val _covers = MutableStateFlow<List<Photo>>(emptyList())
    val covers: StateFlow<List<Photo>> = _covers.asStateFlow()

    fun loadCovers() {
        viewModelScope.launch {
            UCDTemplateRepository.fullData.collect { data ->
                val photos = data?.ucdTemplate?.subTemplates
                    ?.flatMap { it.photoObjects.orEmpty() }
                    ?.mapNotNull { it.clientPhoto }
                    ?.distinctBy { it.path }
                    .orEmpty()
                _covers.value = photos
            }
        }
    }
}

/**
 * The calendar designer's photo pick: each picked photo goes into the next empty photo slot of
 * the calendar (in page order) and is queued for upload; the picker is told which photos the
 * calendar already uses.
 */
class CalendarSelectPhotoListener(private val fragment: UCDBaseDesignFragment) : ISelectPhotoListenerV2 {

    private fun photoObjects(): List<PhotoObject> =
        UCDTemplateRepository.fullData.value?.ucdTemplate?.subTemplates
            ?.flatMap { it.photoObjects.orEmpty() }.orEmpty()

    /** Photos handed over by the system picker or the file picker, in the order picked. */
    fun onUrisFetchDone(uris: List<Uri>) {
        uris.forEach { uri ->
            val photo = Photo()
            photo.path = uri.toString()
            photo.from = Source.Local
            internalPhotoSelected(null, null, photo, null, null, false)
        }
        onDone()
    }

    override fun getPreviewList(): ArrayList<String> =
        ArrayList(photoObjects().mapNotNull { it.clientPhoto?.path }.distinct())

    override fun getPreviewPhotoIdList(): MutableList<UniquePhotoId> =
        photoObjects().mapNotNull { it.clientPhoto }
            .map { UniquePhotoId(it.from, it.id, it.thumbPath, it.path) }
            .distinct().toMutableList()

    override fun getSelectedPhotoIdList(): ArrayList<Any> = arrayListOf()

    override fun internalPhotoWillSelect(fromTile: String?, photo: Photo?, params: CustomParams?): SelectPhotoPicker.PhotoWillSelectReturnType =
        SelectPhotoPicker.PhotoWillSelectReturnType.CAN_SELECT

    override fun internalPhotoSelected(fragment: View?, from: String?, photo: Photo?, album: Album?, result: WDFaceResult?, isCamera: Boolean) {
        photo ?: return
        val data = UCDTemplateRepository.fullData.value ?: return
        val config = data.ucdConfigurations
        // The next slot without a photo, in page order; a full calendar takes no more photos.
        val slot = photoObjects().firstOrNull { it.clientPhoto == null && it.file.isNullOrEmpty() } ?: return
        UCDTemplateRepository.setPhotoToPhotoObject(photo, slot)
        val cartId = config?.cartId ?: ""
        val itemId = config?.itemId ?: ""
        val uploadId = ImageUploadManager.generateUploadPhotoId(cartId, itemId, photo.id ?: "", slot.id.toString())
        val upload = UploadPhoto(
            "calendar", cartId, itemId, uploadId, photo.path ?: "", photo.size.toString(), photo.checkSum ?: "",
            null, photo.from ?: Source.Local, photo.lastmodified, ApiClient.SourceType.UCD, 0
        )
        upload.itemDir = config?.itemDir
        this.fragment.designViewModel.setSelectedPhoto(slot)
        this.fragment.designViewModel.updateSelectPhoto(photo, result, upload)
        ImageUploadManager.addTask(this.fragment.requireContext(), upload)
    }

    override fun internalPhotoUnselected(fragment: View?, from: String?, photo: Photo?, isCamera: Boolean) {
    }

    override fun showSaveOrderDialog(context: Activity?) {
    }

    override fun LaunchLoginViewWithinFlowEvent(context: Activity?, from: Source?) {
    }

    override fun ProcessingNextOperation(fragment: Fragment?) {
    }

    override fun onBack() {
    }

    override fun getSelectPhotoTitle(pickerMode: SelectPhotoPicker.PickerMode?, count: Int): String =
        fragment.getString(com.zalrolix.photoart.R.string.g_select_photos)

    /** The pick is over: the selection is cleared so no slot stays highlighted. */
    override fun onDone() {
        fragment.designViewModel.setSelectedPhoto(null)
    }

    override fun cancelled() {
    }

    override fun dismissed(context: Activity?) {
    }

    override fun willDismissed(): SelectPhotoPicker.PhotoWillSelectReturnType =
        SelectPhotoPicker.PhotoWillSelectReturnType.CAN_SELECT

    /** As many photos as the calendar has empty slots (at least one). */
    override fun getMaxPhotoCount(): Int =
        photoObjects().count { it.clientPhoto == null && it.file.isNullOrEmpty() }.coerceAtLeast(1)

    override fun enterMultiTilesWorkflow(): Boolean = false

    override fun onCameraPhoto(count: Int, photo: Photo?) {
    }
}
