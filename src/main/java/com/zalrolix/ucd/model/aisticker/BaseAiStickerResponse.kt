/*
 * Describes a Gson-parsed AI sticker reply on top of DefaultResponse: usage counts and warnings, a
 * task id, generated and user photos, loading images and dialog tips.
 */
package com.zalrolix.ucd.model.aisticker

import com.google.gson.annotations.SerializedName
import com.zalrolix.ucd.model.DefaultResponse

/**
 * No property has a default here, so Kotlin callers must pass every argument.
 */
data class BaseAiStickerResponse(
    @SerializedName("remaining_usage") val remainUsage: Int?,
    @SerializedName("ai_remain") val aiRemain: String?,
    @SerializedName("ai_remain_warning") val aiRemainWarning: String?,
    @SerializedName("task_id") val taskId: String?,
    @SerializedName("photos") val photos: List<AiPhoto>?,
    @SerializedName("user_photos") val userPhotos: List<UserPhoto>?,
    @SerializedName("loading_images") val loadingImages: List<String>?,
    @SerializedName("dialog_tips") val dialogTips: DialogTips?,
    @SerializedName("max_times") val maxTimes: Int?
) : DefaultResponse()
