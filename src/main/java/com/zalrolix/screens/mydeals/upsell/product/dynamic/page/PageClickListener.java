package com.zalrolix.screens.mydeals.upsell.product.dynamic.page;

import android.view.View;

/** The clicks of the dynamic pages' buttons; {@link #kind} says which. */
public class PageClickListener implements View.OnClickListener {
    /** The size page's purchase button: the size chosen is kept with the design. */
    public static final int KIND_SAVE_SIZE = 1;

    public final Object target;
    public final int kind;

    public PageClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == KIND_SAVE_SIZE) {
            ((DynamicSizeFragment) target).saveSizeSelection();
        }
    }
}
