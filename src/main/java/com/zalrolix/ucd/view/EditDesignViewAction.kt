package com.zalrolix.ucd.view

import com.zalrolix.ucd.model.MenuBarType

/**
 * The designer's menu bar buttons; [kind] is the button's place (0 undo, 1 redo, 2 add text,
 * 3 add logo), reported to [owner]'s menu-bar listener.
 */
class EditDesignViewAction(private val owner: UCDEditDesignView, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val type = when (kind) {
            0 -> MenuBarType.Undo
            1 -> MenuBarType.Redo
            2 -> MenuBarType.AddText
            3 -> MenuBarType.AddLogo
            else -> throw IllegalArgumentException("EditDesignViewAction: kind $kind is not handled")
        }
        owner.onMenuBarAction?.invoke(type)
    }
}
