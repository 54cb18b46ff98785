package com.zalrolix.fpa.composeview.form

import com.zalrolix.ucd.model.Children
import com.zalrolix.ucd.model.ListItem

/** The choice of this field whose element is [element], if any. */
private fun Children.findElement(element: String?): ListItem? = addition.list.firstOrNull { it.element == element }

/** True when the chosen element comes in colours, so the colour row is shown. */
fun Children.getCurrentColorOptionsVisibility(element: String?): Boolean =
    findElement(element)?.colorOptions?.isNotEmpty() == true

/** The name shown for the chosen element; empty when nothing matches. */
fun Children.getSelectedElementTitle(element: String?): String = findElement(element)?.displayName ?: ""

/** The thumbnail of the chosen element. */
fun Children.getSelectedElementImage(element: String): String? = findElement(element)?.image

/** The label of the colour row: the title of the chosen element's colour options. */
fun Children.getElementSelectedColorTitle(element: String?): String =
    findElement(element)?.colorOptions?.firstOrNull()?.title ?: ""

/** The colour stored for the chosen element, when the element offers it. */
fun Children.getElementSelectedColor(element: String?, color: String): String? =
    findElement(element)?.colorOptions?.firstOrNull { it.color == color }?.color

/** The image of the radio choice with this colour. */
fun Children.getRadioImage(color: String?): String? = addition.list.firstOrNull { it.color == color }?.image

/** The image of the background choice with this name. */
fun Children.getSelectedBackgroundImage(name: String?): String? = addition.list.firstOrNull { it.name == name }?.image

/** The value stored for an element choice: the element alone, or "element|color" when a colour is chosen. */
fun combineElementAndColor(element: String?, color: String?): String? =
    if (element != null && !color.isNullOrEmpty()) "$element|$color" else element
