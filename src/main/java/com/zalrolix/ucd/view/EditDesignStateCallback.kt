package com.zalrolix.ucd.view

import androidx.compose.runtime.MutableState

/**
 * A tap in the designer's colour selector ([kind] 1): the tapped colour becomes the checked preset
 * of [colorItems] (none for the custom entry) and the colour of the custom entry [customColor],
 * and [owner]'s colour listener is told.
 */
class EditDesignStateCallback(
    private val owner: UCDEditDesignView,
    private val colorItems: MutableState<List<ColorItem>>,
    private val customColor: MutableState<ColorItem>,
    private val kind: Int,
) : (ColorItem) -> Unit {
    override fun invoke(item: ColorItem) {
        when (kind) {
            1 -> {
                colorItems.value = colorItems.value.map { it.copy(isChecked = !item.isCustom && it.color == item.color) }
                customColor.value = customColor.value.copy(color = item.color, isChecked = item.isCustom)
                owner.onBackgroundColorSelected?.invoke(item)
            }
            else -> throw IllegalArgumentException("EditDesignStateCallback: kind $kind is not handled")
        }
    }
}
