package com.zalrolix.fpa.model

/**
 * What an item is created from: the design and product picked, its previews, the section it was
 * picked in (with the category pills chosen there) and the quantity.
 */
class CreateItemParams(
    val designId: String? = null,
    val previewUrl: String? = null,
    val previewThumbnail: String? = null,
    val sectionKey: String? = null,
    val product: String? = null,
    val designName: String? = null,
    val quantity: String? = null,
    /** The design needs nothing more from the customer (a ready-made design). */
    val isNecessityComplete: Boolean? = null,
    /** The promo code (order) the item is made for. */
    val associatedPromoCode: String? = null,
) {
    var pillList: List<String>? = null
    var isPetPortrait: Boolean = false

    /** The request fields; values that are not set are left out. */
    fun toMap(): MutableMap<String, String> {
        val map = LinkedHashMap<String, String>()
        designId?.let { map["design_id"] = it }
        previewUrl?.let { map["preview_url"] = it }
        previewThumbnail?.let { map["preview_thumbnail"] = it }
        sectionKey?.let { map["section_key"] = it }
        product?.let { map["product"] = it }
        designName?.let { map["design_name"] = it }
        quantity?.let { map["quantity"] = it }
        isNecessityComplete?.let { map["is_necessity_complete"] = it.toString() }
        associatedPromoCode?.let { map["associated_promo_code"] = it }
        pillList?.takeIf { it.isNotEmpty() }?.let { map["pill_list"] = it.joinToString(",") }
        map["is_pet_portrait"] = isPetPortrait.toString()
        return map
    }
}
