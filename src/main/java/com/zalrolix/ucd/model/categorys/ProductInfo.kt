package com.zalrolix.ucd.model.categorys

import com.google.gson.annotations.SerializedName

/**
 * One product of a design carousel: its product and design ids, its caption, the sample image
 * (with a tablet variant) shown for it, the background colour behind it, and the overlay
 * (wrapping paper) previewed over it when it has one.
 */
data class ProductInfo(
    @SerializedName("product_id")
    val productId: String? = null,
    @SerializedName("design_id")
    val designId: String? = null,
    @SerializedName("caption")
    val caption: String? = null,
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("sample_image_url")
    val sampleImageUrl: String? = null,
    @SerializedName("ipad_sample_image_url")
    val ipadSampleImageUrl: String? = null,
    @SerializedName("overlay_info")
    val overlayInfo: OverlayInfo? = null,
)
