/*
 * Runs the action for a tapped menu bar item. invoke reads the item's type and calls the matching
 * one of four optional callbacks: undo, redo, add text or add logo. A callback left null makes its
 * item do nothing, and any other item type also does nothing. invoke always returns Unit.
 */
package com.zalrolix.ucd.view;

import com.zalrolix.ucd.model.MenuBarItem;
import com.zalrolix.ucd.model.MenuBarType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MenuBarActionHandler implements Function0 {
    public final MenuBarItem item;
    public final Function0 onAddText;
    public final Function0 onAddLogo;
    public final Function0 onUndo;
    public final Function0 onRedo;

    /**
     * The parameter order differs from the field order: undo and redo come before add text and add
     * logo, so callers must pass them in that order.
     */
    public MenuBarActionHandler(MenuBarItem item, Function0 onUndo, Function0 onRedo, Function0 onAddText, Function0 onAddLogo) {
        this.item = item;
        this.onUndo = onUndo;
        this.onRedo = onRedo;
        this.onAddText = onAddText;
        this.onAddLogo = onAddLogo;
    }

    @Override
    public final Object invoke() {
        MenuBarItem item = this.item;
        // The comparisons form an else-if chain, so at most one callback fires per invoke.
        if (item.getType() == MenuBarType.Undo) {
            Function0 onUndo = this.onUndo;
            if (onUndo != null) {
                onUndo.invoke();
            }
        } else if (item.getType() == MenuBarType.Redo) {
            Function0 onRedo = this.onRedo;
            if (onRedo != null) {
                onRedo.invoke();
            }
        } else if (item.getType() == MenuBarType.AddText) {
            Function0 onAddText = this.onAddText;
            if (onAddText != null) {
                onAddText.invoke();
            }
        } else if (item.getType() == MenuBarType.AddLogo) {
            Function0 onAddLogo = this.onAddLogo;
            if (onAddLogo != null) {
                onAddLogo.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
