package com.zalrolix.swbusiness.utils

/**
 * The kind of design a product section opens, by its section key. The order is read by
 * MultiActionHandler (by ordinal): 2 pet portraits, 3 art prints, 4 AI posters. [displayName] is the
 * label a chosen section is tracked under (the names of the tracked screens).
 */
enum class DesignType(val key: String, val displayName: String? = null) {
    FPADesignTypeCollageBuilder("collage_builder", "Collage Builder"),
    FPADesignTypePosterDesigner("poster_designer", "Designer Poster"),
    FPADesignTypePetPortraits("pet_portraits", "Pet Portraits"),
    FPADesignTypeArtPrints("art_prints", "Art Prints"),
    AIPoster("ai_poster");

    companion object {
        @JvmField
        val Designer = FPADesignTypePosterDesigner

        @JvmField
        val PetPortrait = FPADesignTypePetPortraits

        @JvmField
        val PetPortraits = FPADesignTypePetPortraits

        @JvmField
        val ArtPrints = FPADesignTypeArtPrints

        @JvmField
        val Canvas = FPADesignTypeArtPrints

        /** The type of a section key; the collage builder for an unknown key. */
        fun fromKey(key: String?): DesignType = entries.firstOrNull { it.key == key } ?: FPADesignTypeCollageBuilder

        fun fromValue(value: String?): DesignType =
            entries.firstOrNull { it.name == value || it.key == value } ?: fromKey(value)

        /** The type of a section key, or null when the key names none. */
        fun dstDesignType(key: String?): DesignType? = entries.firstOrNull { it.key == key }
    }
}
