package com.zalrolix.fplib.workflow.selectphoto.v2

import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.ui.click.MultiTypeClickListener

import com.zalrolix.fplib.databinding.FplibViewSelectphotoBottombarBinding
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.fplib.workflow.selectphoto.common.UniquePhotoId
import com.zalrolix.gallerylib.fragment.SelectedGalleryDialog
import com.zalrolix.gallerylib.manager.GallerySelectedManager
import com.zalrolix.photoart.R

/**
 * The base of the photo-selection views: the picker's page goes in its content
 * (R.id.fplib_selectphoto_content), under the bottom bar that shows while photos are selected; a
 * tap on the bar shows them (SelectedGalleryDialog). The picker asks it to select a photo, and
 * when the picker answered [SelectPhotoPicker.PhotoWillSelectReturnType.ASK_CONFIRM_SELECT] for a
 * photo, the view's confirm dialog decides whether the photo is selected.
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

    val bottomBar: FplibViewSelectphotoBottombarBinding

    init {
        val content = FrameLayout(context)
        content.id = R.id.fplib_selectphoto_content
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        bottomBar = FplibViewSelectphotoBottombarBinding.inflate(LayoutInflater.from(context), this, true)
        bottomBar.root.setOnClickListener(MultiTypeClickListener(17, bottomBar, this))
    }

    /** The bar shows the count of the selected photos, and hides while none is. */
    fun updateBottomBar() {
        val count = GallerySelectedManager.size()
        bottomBar.root.text = context.getString(R.string.fplib_selectphoto_bottombar_count, count)
        bottomBar.root.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /** Steps back inside the view; true when the screen itself should go back (it has no inner steps). */
    open fun goBackIfNeeded(): Boolean = true

    open fun savePageState() {}

    open fun onSkipClick() {}

    companion object {
        /**
         * The bottom bar was tapped: the selected photos are shown in their dialog, and the bar
         * counts again when it closes (photos may have been removed there).
         */
        @JvmStatic
        fun onBottomBarClick(binding: FplibViewSelectphotoBottombarBinding, view: BaseSelectPhotoView, v: View?) {
            var ctx: Context? = view.context
            while (ctx is ContextWrapper && ctx !is FragmentActivity) ctx = ctx.baseContext
            val activity = ctx as? FragmentActivity ?: return
            val dialog = SelectedGalleryDialog()
            dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) view.updateBottomBar()
            })
            dialog.show(activity.supportFragmentManager, "SelectedGalleryDialog")
        }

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
