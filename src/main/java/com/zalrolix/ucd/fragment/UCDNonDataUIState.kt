package com.zalrolix.ucd.fragment

/**
 * The designer's state that is not part of the design data: which photo or text is selected.
 */
data class UCDNonDataUIState(
    val selectedPhotoId: Int? = null,
    val selectedTextId: Int? = null,
)
