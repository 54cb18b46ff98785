package com.zalrolix.ucd.view

import com.zalrolix.ucd.model.FoilItem

/**
 * A pick in the designer's front-row foil selector, handed to [owner] by [kind]:
 * 6 from the hybrid-foil selector, 7 from the plain one; both tell owner's foil listener.
 */
class EditDesignViewCallback(private val owner: UCDEditDesignView, private val kind: Int) : (FoilItem) -> Unit {
    override fun invoke(foil: FoilItem) {
        when (kind) {
            6, 7 -> owner.onFoilSelected?.invoke(foil)
            else -> throw IllegalArgumentException("EditDesignViewCallback: kind $kind is not handled")
        }
    }
}
