package com.zalrolix.myorders.orderdetail.reprint

import android.graphics.Bitmap

/**
 * One item of an order offered for reprint, as ReprintItemsScreen lists it: [id] is the order
 * item's id and [key] the key it is listed and matched under; [orderItemId] is what the selection
 * holds. The row shows [bookCover] for a book, else [thumbHighRes] (with its gift box frame),
 * else [imageFullPath], and [drawable] on top; only an [isEditable] item can be picked.
 */
class ReprintItem(
    val id: String,
    val key: String = id,
    val orderItemId: String? = id,
    val title: String? = null,
    val status: String? = null,
    val isEditable: Boolean = true,
    val imageFullPath: String? = null,
    val drawable: Int? = null,
    val bookCover: BookCoverParams? = null,
) {
    var thumbHighRes: Bitmap? = null
}
