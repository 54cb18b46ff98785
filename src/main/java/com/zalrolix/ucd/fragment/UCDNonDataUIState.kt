package com.zalrolix.ucd.fragment

import com.zalrolix.ucd.model.PhotoObject

/**
 * The designer's state that is not part of the design data: which photo or text is selected.
 */
data class UCDNonDataUIState(
    val selectedPhotoId: Int? = null,
    val selectedTextId: Int? = null,
    /** The photo slot selected, whose id is selectedPhotoId. */
    val selectedPhoto: PhotoObject? = null,
)
