/*
 * Adds the remaining AI usage count and its warning texts to DefaultResponse, mapping the JSON key
 * remaining_usage onto remainUsage.
 */
package com.zalrolix.ucd.model.aisticker

import com.google.gson.annotations.SerializedName
import com.zalrolix.ucd.model.DefaultResponse

data class AiStickerRemainResponse(
    @SerializedName("remaining_usage") val remainUsage: Int? = 0,
    @SerializedName("ai_remain") val aiRemain: String? = "",
    @SerializedName("ai_remain_warning") val aiRemainWarning: String? = "",
) : DefaultResponse()
