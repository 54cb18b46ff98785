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
        int n = this.kind;
        // Kind 0 and every other kind run the same steps, so kind does not change the result.
        if (n == 0) {
            Function1 function1 = this.onSelect;
            // A null callback is skipped, so invoking this with no listener does nothing.
            if (function1 != null) {
                function1.invoke(this.category);
            }
            return Unit.INSTANCE;
        }
        Function1 function1 = this.onSelect;
        if (function1 != null) {
            function1.invoke(this.category);
        }
        return Unit.INSTANCE;
    }
}
