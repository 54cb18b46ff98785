/*
 * Forces a bottom sheet dialog into its expanded state when it is shown, and kind decides how
 * owner is read. Kind 0 casts owner to a BottomSheetDialog and only changes the state. Any other
 * kind casts owner to UploadProgressDialog, stretches the sheet container to the screen height
 * taken from that owner's context, and then expands it.
 */
package com.zalrolix.gallerylib.fragment

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.ucd.imageupload.UploadProgressDialog

class BottomSheetShowListener(val owner:Any, val kind: Int): DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        when (kind) {
            0 -> BottomSheetBehavior.from(
                (owner as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!!
            ).state = BottomSheetBehavior.STATE_EXPANDED
            else -> {
                val fragment = owner as UploadProgressDialog
                //expanded
                val dialog = di as BottomSheetDialog
                val parentView = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                val bottomSheetBehavior = BottomSheetBehavior.from(parentView)
                val layoutParams = parentView.layoutParams
                val height = DeviceUtil.getScreenHeight(fragment.context)
                // If layoutParams is null, the height step is skipped and the sheet is only
                // expanded.
                layoutParams?.height = height
                parentView.layoutParams = layoutParams
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

}
