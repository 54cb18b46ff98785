package com.alnoro.jallator.helper

import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.gallerylib.manager.GalleryPreviousOrderManager

/**
 * Registers the app's photo picker listener (SelectPhotoListenerHelper's cart listener) and the
 * gallery's previous-order callback once at start.
 */
object SelectPhotoListenerManager {

    @JvmField
    val selectedPhotoWorkFlowCallback: GalleryPreviousOrderManager.Callback = object : GalleryPreviousOrderManager.Callback {}

    @JvmStatic
    fun registerSelectPhotoListener() {
        SelectPhotoPicker.setPhotoPickerListener(SelectPhotoListenerHelper.getSelectPhotoPickerListener())
    }
}
