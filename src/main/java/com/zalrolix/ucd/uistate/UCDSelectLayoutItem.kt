/*
 * Defines the entries a layout group lists: template layouts with photo and text slots, sentiment
 * messages, and background choices. Template and background entries carry a mutable selected flag,
 * while sentiment entries have none.
 */
package com.zalrolix.ucd.uistate

import com.zalrolix.ucd.model.TextObject

sealed class UCDSelectLayoutItem {

    /**
     * Toggling selected changes the generated equals and hashCode, so an option already stored in
     * a hash set or map can be lost.
     */
    data class UCDTemplateLayoutOptions(
        val id: String,
        var selected: Boolean,
        val dieCut: String? = null,
        val shape: String? = null,
        val caption: String? = null,
        val totalWidth: Double,
        val totalHeight: Double,
        val webWidth: Double,
        val webHeight: Double,
        val photoList: List<UCDSelectLayoutPhotoObject>,
        val textList: List<UCDSelectLayoutTextObject>,
        val logoTag: Boolean,
        val backLogoPosition: UCDSelectLayoutBackLogoPosition
    ) : UCDSelectLayoutItem()

    data class UCDSentimentOption(
        val id: String,
        val title: String,
        val msg: String,
        val textObject: TextObject? = null
    ) : UCDSelectLayoutItem() {
        // A sentiment option is never selected; the flag still takes part in hashing and printing.
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = result * 31 + title.hashCode()
            result = result * 31 + msg.hashCode()
            // The constant false never varies, so equal options still hash alike.
            result = result * 31 + false.hashCode()
            return result * 31 + (textObject?.hashCode() ?: 0)
        }

        override fun toString(): String =
            "UCDSentimentOption(id=$id, title=$title, msg=$msg, selected=false, textObject=$textObject)"
    }

    data class BackgroundOption(
        val icon: String?,
        val color: String?,
        var selected: Boolean
    ) : UCDSelectLayoutItem()
}
