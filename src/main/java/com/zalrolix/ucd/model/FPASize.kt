package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * A size an item can be made in, with the design and product that make it and its canvas preview.
 */
data class FPASize(
    @SerializedName("option_id")
    val optionId: String? = null,
    @SerializedName("option_key")
    val optionKey: String? = null,
    @SerializedName("option_name")
    val optionName: String? = null,
    @SerializedName("design_id")
    val designId: String? = null,
    @SerializedName("fpa_product_id")
    val fpaProductId: String? = null,
    @SerializedName("canvas_preview_url")
    val canvasPreviewUrl: String? = null,
    /** The size chosen when the item is first shown. */
    @SerializedName("default_selected")
    val defaultSelected: Boolean? = null,
)

/**
 * The sizes offered for an item; invisible hides the size picker.
 */
data class FPASizeInfo(
    @SerializedName("size_list")
    val sizeList: List<FPASize>? = null,
    @SerializedName("invisible")
    val invisible: Boolean? = null,
)

/**
 * An orientation an item can be made in; its id is the value kept as the customer's orientation
 * option.
 */
data class FPAOrientationItem(
    @SerializedName("id")
    val id: String? = null,
)

/**
 * The orientations offered for an item, the one selected by default, and whether the orientation
 * picker is hidden.
 */
data class FPAOrientationInfo(
    @SerializedName("orientation_list")
    val orientationList: List<FPAOrientationItem>? = null,
    @SerializedName("default_selected_type")
    val default_selected_type: String? = null,
    @SerializedName("invisible")
    val invisible: Boolean? = null,
)
