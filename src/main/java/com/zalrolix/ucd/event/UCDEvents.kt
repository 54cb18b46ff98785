package com.zalrolix.ucd.event

/**
 * Tag of the events the My Deals designer posts; the template designer screens ignore events that
 * carry it.
 */
const val TAG_UCD_MD = "ucd_md"

/** Posted when the photos of a cart item finished uploading. */
class PhotoCartUploadFinished(val tag: String? = null)

/** Posted when a photo finished uploading. */
class PhotoUploadFinished(val tag: String? = null)

/** Posted when the designer's workflow is finished (the item went to the cart). */
class UCDWorkFLowFinishEvent(val tag: String? = null)

/** Asks for a preview of a product's thumbnails (long press on a thumbnail). */
class MdThumbnailPreviewEvent(val productId: String, val productName: String, val urls: ArrayList<String>)

/** Posted when the customer takes the "add another" offer, for tracking. */
class MDAddAnotherTrackEvent
