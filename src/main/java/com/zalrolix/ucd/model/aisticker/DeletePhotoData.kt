/*
 * Names one photo by guid with its photo and item directories, all declared non-null.
 */
package com.zalrolix.ucd.model.aisticker

import com.google.gson.annotations.SerializedName

data class DeletePhotoData(
    @SerializedName("guid") val guid: String,
    @SerializedName("photo_dir") val photoDir: String,
    @SerializedName("item_dir") val itemDir: String
)
