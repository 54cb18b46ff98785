package com.zalrolix.ucd.uistate

data class UCDSelectLayoutTextObject(
    val x: Double,
    val y: Double,
    val w: Double,
    val h: Double,
    val isLogo: Boolean
) {
    // The background color is always empty; it still takes part in hashing and printing.
    override fun hashCode(): Int {
        // Covers every field equals compares, so equal objects always share a hash despite the
        // extra constant step.
        var result = x.hashCode()
        result = result * 31 + y.hashCode()
        result = result * 31 + w.hashCode()
        result = result * 31 + h.hashCode()
        // Dropping this step removes one multiply by 31 and shifts every resulting hash.
        result = result * 31 + "".hashCode()
        return result * 31 + isLogo.hashCode()
    }

    override fun toString(): String =
        "UCDSelectLayoutTextObject(x=$x, y=$y, w=$w, h=$h, bgColor=, isLogo=$isLogo)"
}
