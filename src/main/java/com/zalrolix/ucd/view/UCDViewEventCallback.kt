package com.zalrolix.ucd.view

import android.app.AlertDialog
import android.view.View
import android.widget.LinearLayout
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.RasterObject

class UCDViewEventCallback(
    /*
     * The ordinal of the currently processing event.
     * 18   -> Display name of a raster object
     * 27   -> Gives the confirm button of a dialog more weight
     * else -> Default callbacks of UCDCalendarView, UCDDesignView, UCDEditDesignView,
     *         UCDEditPhotoView and UCDEditQRCodeView that do nothing
     */
    val ordinal: Int,
) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        when (ordinal) {
            18 -> {
                val rasterObject = p0 as RasterObject
                // A missing name becomes an empty string, so this branch always returns a String.
                return rasterObject.name ?: ""
            }
            27 -> {
                val dialog = p0 as AlertDialog
                // If the button's layout params are not LinearLayout params, the cast fails inside
                // runCatching and the layout is left unchanged.
                runCatching {
                    val yesButton = dialog.findViewById<View>(R.id.btn_yes)
                    if (yesButton != null) {
                        val lp: LinearLayout.LayoutParams =
                            yesButton.layoutParams as LinearLayout.LayoutParams
                        lp.weight = 2f
                        yesButton.layoutParams = lp
                    }
                }
            }
        }
        // Every branch except 18 returns Unit.
        return Unit
    }
}
