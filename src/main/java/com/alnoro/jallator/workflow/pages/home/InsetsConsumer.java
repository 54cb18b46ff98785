/*
 * Stores the top window inset on StartActivity as its top padding, then calls
 * updateHeaderVisibility, which therefore runs with the new value; the initial padding argument is
 * cast but not read.
 */
package com.alnoro.jallator.workflow.pages.home;

import androidx.core.graphics.Insets;

import com.alnoro.wrenda.commonlibrary.tools.WindowInsetsUtils;

import java.util.function.BiConsumer;

public final class InsetsConsumer implements BiConsumer {

    private final StartActivity activity;

    public InsetsConsumer(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object rawInsets, Object initialPadding) {
        Insets insets = (Insets) rawInsets;
        WindowInsetsUtils.InitialPadding padding = (WindowInsetsUtils.InitialPadding) initialPadding;
        this.activity.paddingTop = insets.top;
        this.activity.updateHeaderVisibility();
    }
}
