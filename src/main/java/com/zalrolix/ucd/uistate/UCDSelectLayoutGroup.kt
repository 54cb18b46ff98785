/*
 * Bundles a typed, titled list of layout items, overriding hashCode and toString while keeping the
 * generated equals.
 */
package com.zalrolix.ucd.uistate

data class UCDSelectLayoutGroup(
    val type: Int,
    val items: List<UCDSelectLayoutItem>,
    val title: String
) {
    // Title is hashed and printed before the items.
    override fun hashCode(): Int {
        // Hashes the same three fields the generated equals compares, so equal groups still hash
        // alike.
        var result = type.hashCode()
        result = result * 31 + title.hashCode()
        return result * 31 + items.hashCode()
    }

    override fun toString(): String =
        "UCDSelectLayoutGroup(type=$type, title=$title, items=$items)"
}
