package com.zalrolix.ucd.view

import com.zalrolix.ucd.model.BaseUCDPhotoSlot

/**
 * The confirm button of the logo menu's delete dialog (UCDActionClickListener): hands [slot] to
 * [onDelete] (the universal designer's delete action, ReorderResultHandler).
 */
class UCDDeleteLogoCallback(
    private val kind: Int,
    private val onDelete: (BaseUCDPhotoSlot?) -> Unit,
    private val slot: BaseUCDPhotoSlot,
) : () -> Unit {
    override fun invoke() {
        onDelete(slot)
    }
}
