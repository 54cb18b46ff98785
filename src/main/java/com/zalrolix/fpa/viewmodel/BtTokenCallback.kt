package com.zalrolix.fpa.viewmodel

import androidx.sqlite.SQLiteConnection
import com.zalrolix.gallerylib.bean.BaseGalleryBean
import com.zalrolix.gallerylib.fragment.GalleryAdapter
import com.zalrolix.pay.braintreepayments.PayHelper
import com.zalrolix.pay.braintreepayments.PaymentCallback
import com.zalrolix.ucd.database.UCDMDRealCartDao_Impl
import com.zalrolix.ucd.database.UCDMDRealCartEntity
import com.zalrolix.ucd.database.UCDUploadPhotoDao_Impl
import com.zalrolix.ucd.database.UCDUploadPhotoEntity

/**
 * One-argument callback shared by several screens; kind picks the work and receiver/captured are
 * what it was built with.
 * - 7: the delete button of a selected-gallery item: hands the bean to the adapter's delete
 *   listener (receiver GalleryAdapter, captured the bean bound to the row).
 * - 9: the answer of payment/bt_token: hands the Braintree client token (null when the request
 *   failed) to the payment helper (receiver), which then tells the payment callback (captured).
 * - 22 / 27: the Room inserts of UCDMDRealCartDao_Impl / UCDUploadPhotoDao_Impl (receiver): insert
 *   the entity (captured) on the connection (p1), replacing a row with its key; gives the row id.
 */
class BtTokenCallback(
    private val kind: Int,
    private val receiver: Any?,
    private val captured: Any?
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            7 -> {
                val adapter = receiver as GalleryAdapter
                adapter.deleteListener?.invoke(p1 as BaseGalleryBean)
                return Unit
            }
            9 -> {
                (receiver as PayHelper).handleClientToken(p1 as String?, captured as PaymentCallback?)
                return Unit
            }
            22 -> return (receiver as UCDMDRealCartDao_Impl).insertAdapter
                .insertAndReturnId(p1 as SQLiteConnection, captured as UCDMDRealCartEntity)
            27 -> return (receiver as UCDUploadPhotoDao_Impl).insertAdapter
                .insertAndReturnId(p1 as SQLiteConnection, captured as UCDUploadPhotoEntity)
            else -> throw IllegalArgumentException("BtTokenCallback: kind $kind is not handled")
        }
    }
}
