package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * One field of a form widget (type "background_color", "upload", "add_element", text...). The
 * customer's answer is kept in addition.value.
 */
data class Children(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("addition")
    val addition: Addition = Addition(),
)

data class Addition(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("list")
    val list: List<ListItem> = emptyList(),
    @SerializedName("max_length")
    val maxLength: Int? = null,
    @SerializedName("info_po_url")
    val infoPoUrl: String? = null,
)

/**
 * A choice of a form field: an element (with the colours it comes in), a colour or a background.
 */
data class ListItem(
    @SerializedName("element")
    val element: String? = null,
    @SerializedName("display_name")
    val displayName: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("color_options")
    val colorOptions: List<ColorOption>? = null,
)
