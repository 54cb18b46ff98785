/*
 * Builds a title from the cart size. With 3 items it formats the ratio string with 3 and the fixed
 * limit of 10; with no items or a null list it shows the select prompt with the limit.
 */
package com.alnoro.jallator.workflow.pages.upsell

import androidx.fragment.app.FragmentActivity
import com.alnoro.jallator.Cart
import com.zalrolix.photoart.R

class SelectedPhotosTitle(private val activity: FragmentActivity) : () -> String {
    override fun invoke(): String {
        val limit = 10
        val selectedCount = Cart.getInstance().items?.size ?: 0
        return if (selectedCount > 0) {
            activity.getString(R.string.photo_selected_with_ratio, selectedCount, limit)
        } else {
            activity.getString(R.string.cal_TXT_CAL_SELECT_PHOTOS_TITLE, limit)
        }
    }
}
