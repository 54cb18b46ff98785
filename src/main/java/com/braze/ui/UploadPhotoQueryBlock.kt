package com.braze.ui

import androidx.sqlite.SQLiteConnection
import com.zalrolix.ucd.database.UCDUploadPhotoDao_Impl

/**
 * Query block that Room's performBlocking runs on its connection; [kind] picks the query.
 * - 6: UCDUploadPhotoDao.getPhotosForItem: the photos of item [itemId] in cart [cartId].
 */
class UploadPhotoQueryBlock(private val itemId: String, private val cartId: String, private val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(p1: SQLiteConnection): Any? = when (kind) {
        6 -> UCDUploadPhotoDao_Impl.queryPhotos(p1, "SELECT * FROM ucd_upload_photo WHERE cart_id = ? AND item_id = ?", cartId, itemId)
        else -> throw IllegalArgumentException("d: kind $kind is not handled")
    }
}
