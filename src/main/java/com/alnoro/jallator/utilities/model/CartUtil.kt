/*
 * Chooses one of three fixed GiftBoxInfo.Point layouts from the given width and height: square,
 * taller than wide, or wider than tall.
 */
package com.alnoro.jallator.utilities.model

import com.zalrolix.fplib.photoedit.PhotoEditHelperBase
import com.zalrolix.screens.mydeals.upsell.base.GiftBoxInfo
import kotlin.math.max

object CartUtil {

  @JvmStatic
  fun getGiftBoxPoint(width: Int, height: Int): GiftBoxInfo.Point {
    // Eight zeros, shared by the square and wider branches.
    val none: List<Float> = listOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
    if (PhotoEditHelperBase.isSquare(width, height)) {
      return GiftBoxInfo.Point(300f, 300f, 60f, 240f, 234f, 59f, none)
    } else if (!PhotoEditHelperBase.isSquare(width, height) && height == max(width, height)) {
      // Height is the longer side
      return GiftBoxInfo.Point(300f, 300f, 42f, 228f, 272f, 74f, listOf(1f, 0f, -1f, 0f, -4f, 0f, 0f, -1f))
    } else {
      // Reached only when not square and width exceeds height.
      return GiftBoxInfo.Point(300f, 300f, 66f, 268f, 221f, 33f, none)
    }
  }
}
