/*
 * When invoked, passes the captured SectionCategory to the captured selection callback and returns
 * Unit.
 */
package com.zalrolix.fpa.pages.fragment;

import com.zalrolix.fpa.model.SectionCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SectionCategoryClickAction implements Function0 {
    public final int kind;
    public final Function1 onSelect;
    public final SectionCategory category;

    public SectionCategoryClickAction(Function1 onSelect, SectionCategory sectionCategory, int kind) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.category = sectionCategory;
    }

    @Override
    public final Object invoke() {
        // Kind 0 and every other kind run the same steps, so kind does not change the result.
        if (this.kind == 0) {
            // A null callback is skipped, so invoking this with no listener does nothing.
            if (this.onSelect != null) {
                this.onSelect.invoke(this.category);
            }
            return Unit.INSTANCE;
        }
        if (this.onSelect != null) {
            this.onSelect.invoke(this.category);
        }
        return Unit.INSTANCE;
    }
}
