package com.alnoro.jallator.workflow.pages.selectphoto

import android.os.Bundle
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker

/**
 * The screen the photo picker is shown in (registered with SelectPhotoPicker at start). Leaving
 * it asks the picker listener first; a cancelled picker reports pickerCancelled, and the closed
 * screen pickerDismissed. It shows the gallery page, FPGallerysFragment.
 */
class FPSelectPhotoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, FPGallerysFragment()).commit()
        }
    }

    override fun onBackPressedV2() {
        val listener = SelectPhotoPicker.getPhotoPickerListener()
        if (listener != null) {
            if (listener.pickerWillDismissed() != SelectPhotoPicker.PhotoWillSelectReturnType.CAN_SELECT) {
                return
            }
            listener.pickerCancelled()
        }
        finish()
    }

    override fun onDestroy() {
        if (isFinishing) {
            SelectPhotoPicker.getPhotoPickerListener()?.pickerDismissed(this)
        }
        super.onDestroy()
    }
}
