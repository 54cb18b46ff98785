/*
 * Captures the arguments of one filter menu item so that FilterMenuItemView_hGBTI10 can be called
 * again with a new Composer. The captured arguments are the text, the selected and enabled flags,
 * the size, the click action and the two flag ints. The Integer passed to invoke is unboxed and
 * otherwise unused.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FilterMenuItemContent implements Function2 {
    public final String text;
    public final boolean selected;

    public final boolean enabled;

    public final float size;

    public final Function0 onClick;

    public final int changed;

    public final int defaults;

    public FilterMenuItemContent(String text, boolean selected, boolean enabled, float size, Function0 onClick, int changed, int defaults) {
        this.text = text;
        this.selected = selected;
        this.enabled = enabled;
        this.size = size;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // changed gains its lowest bit before updateChangedFlags, so 4 becomes 5, while defaults
        // is forwarded untouched.
        CategoryFragmentKt.FilterMenuItemView_hGBTI10(this.text, this.selected, this.enabled, this.size, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
