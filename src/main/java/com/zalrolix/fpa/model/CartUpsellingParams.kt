package com.zalrolix.fpa.model

import com.alnoro.wrenda.commonlibrary.tools.network.GSONUtil
import com.google.gson.annotations.SerializedName
import com.zalrolix.ucd.model.Upselling

/**
 * The upgrades sent with a cart change; toString gives the JSON the server reads.
 */
data class CartUpsellingParams(
    @SerializedName("upsellings")
    val upsellings: List<Upselling>,
) {
    override fun toString(): String = GSONUtil.getGsonInstance().toJson(this)
}
