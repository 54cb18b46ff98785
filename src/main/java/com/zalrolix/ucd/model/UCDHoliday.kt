package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/** A holiday the calendar can print; [isSelected] when the customer picked it. */
data class UCDHoliday(
    @SerializedName("is_selected")
    var isSelected: Boolean = false,
)

/** The holidays of one group (a religion or region), and whether the group is picked. */
data class UCDHolidayGroup(
    @SerializedName("selected")
    var selected: Boolean = false,
    @SerializedName("holidays")
    val holidays: List<UCDHoliday>? = null,
)
