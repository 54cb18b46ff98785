package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

/**
 * A photo placed in a slot of a collage.
 */
data class CollagePhotoObject(
    @SerializedName("id")
    override val id: Int? = null,
    @SerializedName("sub_template_id")
    override val subTemplateId: Int? = null,
    @SerializedName("file")
    val file: String? = null,
) : BaseUCDPhotoSlot
