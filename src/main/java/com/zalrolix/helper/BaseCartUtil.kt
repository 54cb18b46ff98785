/*
 * Picks fixed gift-box placement values for a bitmap from its shape: one set for square images,
 * one for taller images and a default for the rest.
 */
package com.zalrolix.helper

import android.graphics.Bitmap

import com.zalrolix.fplib.photoedit.PhotoEditHelperBase
import com.zalrolix.screens.mydeals.upsell.base.GiftBoxInfo

object BaseCartUtil {
    @JvmStatic
    fun Bitmap.computeGiftBoxPoint(): GiftBoxInfo.Point {
        val width = this.width
        val height = this.height

        if (PhotoEditHelperBase.isSquare(width, height)) {
            return GiftBoxInfo.Point(300f, 300f, 60f, 240f, 234f, 59f, List(8) { 0f })
        }

        // The larger side equals the height when the height is at least the width. For example,
        // 300x400 takes this branch and 400x300 falls through to the default.
        if (!PhotoEditHelperBase.isSquare(width, height) && width.coerceAtLeast(height) == height) {
            // Same eight-entry list as the other branches, but with four entries set to small
            // nonzero offsets.
            return GiftBoxInfo.Point(300f, 300f, 42f, 228f, 272f, 74f, List(8) { 0f }.toMutableList().apply {
                this[0] = 1f
                this[2] = -1f
                this[4] = -4f
                this[7] = -1f
            })
        }
        return GiftBoxInfo.Point(300f, 300f, 66f, 268f, 221f, 33f, List(8) { 0f })
    }
}
