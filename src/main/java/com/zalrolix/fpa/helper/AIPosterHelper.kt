package com.zalrolix.fpa.helper

/**
 * State of the AI poster flow shared by the designer screens.
 */
object AIPosterHelper {
    /** The smart-art photo the server named for the user's designs (my photo art, reorder). */
    var smartArtPhoto: String? = null

    /** The smart-art photo of the configuration of the item being designed. */
    var smartArtPhotoRes: String? = null

    /** True while the designer was entered from the AI poster; the plain designer path clears it. */
    var isAIPosterFlow: Boolean = false

    /** The user chose the AI poster when starting over. */
    var aiPosterSelected: Boolean = false
}
