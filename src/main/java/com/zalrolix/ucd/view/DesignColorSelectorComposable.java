/*
 * Holds the arguments of one color-selector call for the Compose runtime to replay. On each
 * invoke, it casts the first argument to a Composer, reads the second argument as an Integer and
 * ignores it, then picks a renderer by mode. Modes 0 and 1 call DesignColorSelectorGridView, and
 * every other mode calls DesignColorSelectorView, both with the same stored modifier, title,
 * colors, selection and callback. The stored changed mask gets its lowest bit set and is passed
 * through updateChangedFlags, while defaults is passed as is.
 */
package com.zalrolix.ucd.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DesignColorSelectorComposable implements Function2 {
    /**
     * Chooses the renderer only; no mode changes the arguments passed. For example, mode 5 falls
     * to the default branch and draws the plain selector.
     */
    public final int mode;
    public final Modifier modifier;
    public final String title;
    public final List colors;
    public final ColorItem selectedColor;
    public final Function1 onColorSelected;
    public final int changed;
    public final int defaults;

    /**
     * The constructor takes mode last, but the class stores it first. Callers must pass mode in
     * the final position.
     */
    public DesignColorSelectorComposable(Modifier modifier, String title, List colors, ColorItem colorItem, Function1 onColorSelected, int changed, int defaults, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.title = title;
        this.colors = colors;
        this.selectedColor = colorItem;
        this.onColorSelected = onColorSelected;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        // Modes 0 and 1 render the grid selector, the others the plain selector.
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // Cases 0 and 1 are identical. Each recomputes the flags from the stored changed
                // value, so repeated replays pass the same mask.
                DesignColorSelectorViewKt.DesignColorSelectorGridView(this.modifier, this.title, this.colors, this.selectedColor, this.onColorSelected, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 1:
                Composer gridComposer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                DesignColorSelectorViewKt.DesignColorSelectorGridView(this.modifier, this.title, this.colors, this.selectedColor, this.onColorSelected, gridComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 2:
                Composer selectorComposer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                // Case 2 and the default branch are identical and both draw the non-grid selector.
                DesignColorSelectorViewKt.DesignColorSelectorView(this.modifier, this.title, this.colors, this.selectedColor, this.onColorSelected, selectorComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                Composer defaultComposer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                DesignColorSelectorViewKt.DesignColorSelectorView(this.modifier, this.title, this.colors, this.selectedColor, this.onColorSelected, defaultComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
