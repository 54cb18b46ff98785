package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/** A holiday the calendar can print; [isSelected] when the customer picked it. */
data class UCDHoliday(
    @SerializedName("is_selected")
    var isSelected: Boolean = false,
    /** The holiday's name as printed. */
    @SerializedName("name")
    var name: String? = null,
    /** Its date, yyyy-MM-dd. */
    @SerializedName("date")
    var date: String? = null,
)

/** The holidays of one group (a religion or region), and whether the group is picked. */
data class UCDHolidayGroup(
    @SerializedName("selected")
    var selected: Boolean = false,
    @SerializedName("holidays")
    val holidays: MutableList<UCDHoliday>? = null,
    /** The group's name as listed. */
    @SerializedName("name")
    val name: String? = null,
    /** The religion or region the group belongs to. */
    @SerializedName("religion")
    val religion: String? = null,
    /** The customer's own events ("Make Your Own"). */
    @SerializedName("is_custom")
    val isCustom: Boolean = false,
) {
    /** The group's holidays are listed under it. */
    @Transient
    var isExpand: Boolean = false

    /** The group was opened by the app for the customer (the own-events group, to add a first event). */
    @Transient
    var hasManualClickExpand: Boolean = false
}
