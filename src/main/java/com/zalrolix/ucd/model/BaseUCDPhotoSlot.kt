package com.zalrolix.ucd.model

/**
 * An object placed in a slot of a sub-template (a photo or an asset such as a logo or QR code).
 */
interface BaseUCDPhotoSlot {
    val id: Int?
    val subTemplateId: Int?
}
