package com.zalrolix.ucd.model

import com.zalrolix.ucd.view.ColorItem

/**
 * The colours offered for an element of [subTemplate] (the page's background_colors, "|"-separated;
 * the first page of [template] with any when the page has none), the one equal to [selectedColor]
 * (ignoring case and "#") checked.
 */
fun UCDConfigurations.getColorsList(
    template: UCDTemplate?,
    subTemplate: UCDSubTemplate?,
    selectedColor: String?,
): List<ColorItem> {
    val source = subTemplate?.backgroundColors?.takeIf { it.isNotBlank() }
        ?: template?.subTemplates?.firstNotNullOfOrNull { it.backgroundColors?.takeIf { c -> c.isNotBlank() } }
        ?: return emptyList()
    val selected = selectedColor?.trim()?.removePrefix("#")
    return source.split("|").map { it.trim() }.filter { it.isNotEmpty() }.distinct().map { color ->
        ColorItem(color, selected != null && color.removePrefix("#").equals(selected, ignoreCase = true), false)
    }
}
