/*
 * Holds every argument of one CustomColorSelectorView call so the Compose runtime can run it again
 * as a recompose block. When invoke is called, it takes the Composer from its first argument,
 * reads its second argument as an Integer and ignores that value, then calls
 * CustomColorSelectorView again with the stored values. The stored changed mask is re-derived on
 * every replay, while defaults is passed through unchanged.
 */
package com.zalrolix.ucd.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CustomColorSelectorComposable implements Function2 {
    public final boolean visible;
    public final Modifier modifier;
    public final List colors;
    public final ColorItem selectedColor;
    public final Function1 onColorSelected;
    public final Function1 onCustomColorChanged;
    public final Function0 onClose;
    public final String title;
    public final boolean enabled;
    /**
     * Changed-flag mask from the first call. It is stored once and never updated, so every replay
     * starts from the same value.
     */
    public final int changed;
    public final int defaults;

    public CustomColorSelectorComposable(boolean visible, Modifier modifier, List colors, ColorItem colorItem, Function1 onColorSelected, Function1 onCustomColorChanged, Function0 onClose, String title, boolean enabled, int changed, int defaults) {
        this.visible = visible;
        this.modifier = modifier;
        this.colors = colors;
        this.selectedColor = colorItem;
        this.onColorSelected = onColorSelected;
        this.onCustomColorChanged = onCustomColorChanged;
        this.onClose = onClose;
        this.title = title;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // OR-ing 1 sets the lowest bit of the stored mask before updateChangedFlags adjusts it.
        // The incoming changedObj plays no part in this.
        CustomColorSelectorViewKt.CustomColorSelectorView(this.visible, this.modifier, this.colors, this.selectedColor, this.onColorSelected, this.onCustomColorChanged, this.onClose, this.title, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
