package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

data class RasterObject(
    @SerializedName("id")
    override val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("unique_key")
    val uniqueKey: String? = null,
    /** The options this raster can be switched between. */
    @SerializedName("value")
    val value: List<RasterValue>? = null,
) : IRaster {
    /** Whether the raster's treatment ([m_Treatment]: shadow, frame) is applied to it. */
    @SerializedName("apply_treatment")
    var m_bApplyTreatment: Boolean = false

    /** The treatment the raster can be drawn with. */
    @SerializedName("treatment")
    var m_Treatment: RasterTreatment = RasterTreatment()
}

/** A raster's treatment: a drop shadow and/or a frame. */
data class RasterTreatment(
    @SerializedName("shadow")
    var shadow: Boolean = false,
    @SerializedName("frame")
    var frame: Boolean = false,
)
