package com.zalrolix.ucd.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class UCDTemplate(
    @SerializedName("item_id")
    val itemId: String? = null,
    @SerializedName("cart_id")
    val cartId: String? = null,
    @SerializedName("section_key")
    var sectionKey: String? = null,
    @SerializedName("save_times")
    val saveTimes: Int? = null,
    @SerializedName("is_in_cart")
    val isInCart: Boolean? = null,
    @SerializedName("sub_templates")
    val subTemplates: List<UCDSubTemplate>? = null,
    /** The search pills the item was created from. */
    @SerializedName("pill_list")
    var pillList: List<String>? = null,
) {
    /** A template without sub-templates has nothing to design. */
    fun isInvalidTemplate(): Boolean = subTemplates.isNullOrEmpty()

    /**
     * This template made to belong to the item of [config] (a new item made from it, as by a
     * reorder): the configurations' item and cart replace the template's own; without them the
     * template keeps its own.
     */
    fun generateAdditionalParam(config: UCDConfigurations?): UCDTemplate =
        copy(itemId = config?.itemId ?: itemId, cartId = config?.cartId ?: cartId)

    /**
     * The design file the server keeps for the item (file_data): this template as JSON, marked with
     * the item and cart of the configurations when the template lacks them.
     */
    fun toXmlJson(config: UCDConfigurations?): String =
        Gson().toJson(copy(itemId = itemId ?: config?.itemId, cartId = cartId ?: config?.cartId))

    companion object {
        /** The template in [json]; null for empty or unreadable text. */
        @JvmStatic
        fun fromJson(json: String?): UCDTemplate? {
            if (json.isNullOrBlank()) return null
            return runCatching { Gson().fromJson(json, UCDTemplate::class.java) }.getOrNull()
        }

        /** A placeholder for an item the server sent no template for: the item and its cart, nothing to design. */
        @JvmStatic
        fun createFakeTemplate(itemId: String?, cartId: String?): UCDTemplate = UCDTemplate(itemId = itemId, cartId = cartId)
    }
}
