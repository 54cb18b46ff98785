/*
 * Re-runs one of two composables, using a single set of Object fields whose meaning depends on
 * which constructor was used. The title constructor sets kind 0, and invoke then calls
 * BottomSelectSize. The filter-data constructor sets kind 1, and invoke then calls
 * CategoryFilterView. invoke casts each Object field back to the type its constructor stored. In
 * both cases the changed flags are rebuilt from changedBase with bit 0 set, and flags is forwarded
 * unchanged.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalrolix.fpa.model.CtaButton;
import com.zalrolix.swbusiness.components.categories.views.CategoryFilterViewKt;
import com.zalrolix.swbusiness.data.CategoryFilterViewData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CategoryFilterContent implements Function2 {
    public final int kind;
    /**
     * Holds a String title for kind 0 and a CategoryFilterViewData for kind 1.
     */
    public final Object data;
    /**
     * Holds the sizes List for kind 0 and the option-click Function2 for kind 1.
     */
    public final Object sizesOrOptionClick;
    /**
     * Holds the CtaButton for kind 0 and the clear-all Function0 for kind 1.
     */
    public final Object ctaButtonOrClearAll;
    public final Modifier modifier;
    /**
     * Holds the options List for kind 0 and the complete Function0 for kind 1.
     */
    public final Object optionsOrComplete;
    /**
     * Holds the MutableState for kind 0 and the dismiss Function0 for kind 1.
     */
    public final Object stateOrDismiss;
    public final Function1 onSelectFunction;
    public final int changedBase;
    public final int flags;

    public CategoryFilterContent(Modifier modifier, CategoryFilterViewData filterData, Function1 onSelect, Function2 onOptionClick, Function0 onComplete, Function0 onClearAll, Function0 onDismiss, int changedBase, int flags) {
        // This constructor always sets kind 1, so its Function0 and CategoryFilterViewData values
        // are only ever cast back in the default branch.
        this.kind = 1;
        this.modifier = modifier;
        this.data = filterData;
        this.onSelectFunction = onSelect;
        this.sizesOrOptionClick = onOptionClick;
        this.optionsOrComplete = onComplete;
        this.ctaButtonOrClearAll = onClearAll;
        this.stateOrDismiss = onDismiss;
        this.changedBase = changedBase;
        this.flags = flags;
    }

    public CategoryFilterContent(String title, List sizes, CtaButton ctaButton, Modifier modifier, List options, MutableState state, Function1 onSelect, int changedBase, int flags) {
        // This constructor always sets kind 0. The kind-0 casts therefore always meet the String,
        // List, CtaButton and MutableState stored here.
        this.kind = 0;
        this.data = title;
        this.sizesOrOptionClick = sizes;
        this.ctaButtonOrClearAll = ctaButton;
        this.modifier = modifier;
        this.optionsOrComplete = options;
        this.stateOrDismiss = state;
        this.onSelectFunction = onSelect;
        this.changedBase = changedBase;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each constructor fixes kind, so each branch sees exactly the types its constructor
        // stored and the casts below cannot meet a value from the other constructor.
        switch (this.kind) {
            case 0: {
                String title = (String) this.data;
                List sizes = (List) this.sizesOrOptionClick;
                CtaButton ctaButton = (CtaButton) this.ctaButtonOrClearAll;
                List options = (List) this.optionsOrComplete;
                MutableState state = (MutableState) this.stateOrDismiss;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                // BottomSelectSize takes the modifier fourth, between ctaButton and options. That
                // differs from the field layout, so the arguments are listed explicitly here.
                MakeItBiggerPageKt.BottomSelectSize(title, sizes, ctaButton, this.modifier, options, state, this.onSelectFunction, composer, updateChangedFlags, this.flags);
                return Unit.INSTANCE;
            }
            default: {
                CategoryFilterViewData filterData = (CategoryFilterViewData) this.data;
                Function2 onOptionClick = (Function2) this.sizesOrOptionClick;
                Function0 onComplete = (Function0) this.optionsOrComplete;
                Function0 onClearAll = (Function0) this.ctaButtonOrClearAll;
                Function0 onDismiss = (Function0) this.stateOrDismiss;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                // CategoryFilterView takes the modifier first, then the filter data, the select
                // function, the option-click callback and the complete, clear-all and dismiss
                // actions in the order they were captured.
                CategoryFilterViewKt.CategoryFilterView(this.modifier, filterData, this.onSelectFunction, onOptionClick, onComplete, onClearAll, onDismiss, composer, updateChangedFlags, this.flags);
                return Unit.INSTANCE;
            }
        }
    }
}
