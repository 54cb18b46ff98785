package com.zalrolix.fpa.model

import com.google.gson.annotations.SerializedName

/**
 * The AI poster menu of the designer: whether it is shown, and which of the generated posters
 * (currentIndex of totalCount) is on the canvas.
 */
data class AIPosterMenu(
    @SerializedName("show_ai_menu")
    val showAIMenu: Boolean? = null,
    @SerializedName("current_index")
    val currentIndex: Int = 0,
    @SerializedName("total_count")
    val totalCount: Int = 0,
)
