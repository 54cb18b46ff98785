package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * A form an item is personalised with (pet portraits): its fields.
 */
data class FormWidgetData(
    @SerializedName("form_widget")
    val formWidget: FormWidget? = null,
)

data class FormWidget(
    @SerializedName("children")
    val children: List<Children>? = null,
)
