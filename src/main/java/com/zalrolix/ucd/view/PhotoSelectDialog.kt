package com.zalrolix.ucd.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import com.zalrolix.photoart.R
import com.zalrolix.ucd.fragment.FragmentCallback

/**
 * Asks where a slot's new photo comes from: the gallery or the camera. Either choice runs its
 * listener (when set) and closes the dialog (PhotoSelectDialogClickListener kinds 0 and 1).
 */
class PhotoSelectDialog(context: Context) : Dialog(context) {

    @JvmField
    var onReplaceByGalleryListener: FragmentCallback? = null

    @JvmField
    var onReplaceByCameraListener: FragmentCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val gallery = TextView(context)
        gallery.setText(R.string.ucd_photo_select_gallery)
        gallery.setPadding(pad, pad, pad, pad)
        gallery.setOnClickListener(PhotoSelectDialogClickListener(this, 0))
        val camera = TextView(context)
        camera.setText(R.string.ucd_photo_select_camera)
        camera.setPadding(pad, pad, pad, pad)
        camera.setOnClickListener(PhotoSelectDialogClickListener(this, 1))
        root.addView(gallery)
        root.addView(camera)
        setContentView(root)
    }
}
