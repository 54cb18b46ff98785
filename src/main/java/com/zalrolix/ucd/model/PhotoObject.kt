package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName
import com.zalrolix.fplib.workflow.selectphoto.common.Photo

data class PhotoObject(
    @SerializedName("id")
    override val id: Int? = null,
    @SerializedName("sub_template_id")
    override val subTemplateId: Int? = null,
    @SerializedName("ucd_item_id")
    val ucdItemId: String? = null,
    /** Photos sharing a groupId above zero are replaced together. */
    @SerializedName("group_id")
    val groupId: Int? = null,
    @SerializedName("x")
    val x: Double? = null,
    @SerializedName("y")
    val y: Double? = null,
    @SerializedName("w")
    val w: Double? = null,
    @SerializedName("h")
    val h: Double? = null,
    @SerializedName("signed_url")
    val signedUrl: String? = null,
    @SerializedName("file")
    val file: String? = null,
    @SerializedName("effects")
    val effects: UUCDEffects? = null,
) : BaseUCDPhotoSlot {
    /** The photo of the app's photo picker this slot shows, resolved on the device (never sent). */
    @Transient
    var clientPhoto: Photo? = null
}
