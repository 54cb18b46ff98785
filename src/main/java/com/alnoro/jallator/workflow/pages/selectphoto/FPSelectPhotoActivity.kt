package com.alnoro.jallator.workflow.pages.selectphoto

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.fplib.workflow.selectphoto.common.UniquePhotoId
import com.zalrolix.fplib.workflow.selectphoto.v2.BaseGallerysFragment
import com.zalrolix.fplib.workflow.selectphoto.v2.BaseSelectPhotoView
import com.zalrolix.gallerylib.manager.GallerySelectedManager
import com.zalrolix.photoart.R

/**
 * The screen the photo picker is shown in (registered with SelectPhotoPicker at start). Leaving
 * it asks the picker listener first; a cancelled picker reports pickerCancelled, and the closed
 * screen pickerDismissed. It shows the gallery page, FPGallerysFragment, in the picker's view.
 */
class FPSelectPhotoActivity : BaseActivity() {

    /** The picker's view on this screen: a confirmed photo goes to the app's picker listener. */
    class FPSelectPhotoView(context: Context) : BaseSelectPhotoView(context) {
        override fun selectPhoto(photoId: UniquePhotoId) {
            val photo = Photo()
            photo.id = photoId.id
            photo.path = photoId.path
            photo.thumbPath = photoId.thumbPath
            photo.from = photoId.from
            SelectPhotoPicker.getPhotoPickerListener()?.photoSelected(null, photo, null, null, false)
        }
    }

    /**
     * The gallery's Next (or Done) with photos selected: each selected photo is confirmed on the
     * picker's view (so it reaches the app's picker listener), the listener goes on with them, and
     * the picker closes.
     */
    class GalleryNextListener(private val view: BaseSelectPhotoView) : BaseGallerysFragment.GallerySelectListener {
        override fun ProcessingNextOperation(curFragment: Fragment?) {
            GallerySelectedManager.getSelectedGallerys().forEach {
                view.selectPhoto(UniquePhotoId(Source.Local, it.id, it.iconThumbnailPath, it.downloadPath))
            }
            SelectPhotoPicker.getPhotoPickerListener()?.ProcessingNextOperation(curFragment)
            GallerySelectedManager.clear()
            (curFragment as? FPGallerysFragment)?.dismissSelectPhotos()
        }

        override fun cancelled() {
            SelectPhotoPicker.getPhotoPickerListener()?.pickerCancelled()
        }

        override fun willDismissed(): SelectPhotoPicker.PhotoWillSelectReturnType? =
            SelectPhotoPicker.getPhotoPickerListener()?.pickerWillDismissed()

        override fun dismissed(activity: Activity?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = FPSelectPhotoView(this)
        setContentView(view)
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            (fragment as? BaseGallerysFragment)?.let { page ->
                page.selectPhotoView = view
                page.gallerySelectListener = GalleryNextListener(view)
            }
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fplib_selectphoto_content, FPGallerysFragment()).commit()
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
