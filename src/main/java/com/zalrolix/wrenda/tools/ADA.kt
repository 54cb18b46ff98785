package com.zalrolix.wrenda.tools

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.zalrolix.photoart.R

/**
 * Accessibility (ADA) helpers: whether a screen reader is on, and content descriptions that tell
 * the reader an element is a button.
 */

/** True when a screen reader explores the screen by touch in the view's context. */
fun isADAMode(view: View): Boolean {
    val manager = view.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    return manager != null && manager.isEnabled && manager.isTouchExplorationEnabled
}

val View.isADAMode: Boolean
    @JvmName("getIsADAMode") get() = isADAMode(this)

/** The text followed by the localized word for a button, as a screen reader announces it. */
fun String.addButtonForContentDescription(): String {
    return this + ", " + Localize.getString(R.string.TXT_ADA_BUTTON)
}

/** The localized string of the resource, announced as a button. */
fun addButtonForContentDescription(resId: Int): String {
    return Localize.getString(resId).addButtonForContentDescription()
}

/** Sets the view's content description to the prefix followed by the text. */
fun setCustomViewDescription(view: View, prefix: String?, text: String?) {
    view.contentDescription = (prefix ?: "") + (text ?: "")
}
