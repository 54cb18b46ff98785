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
    public final void accept(Object insets, Object initialPadding) {
        Insets insets2 = (Insets) insets;
        WindowInsetsUtils.InitialPadding padding = (WindowInsetsUtils.InitialPadding) initialPadding;
        // The top inset is stored before updateHeaderVisibility runs, so the header check sees the
        // current value.
        this.activity.paddingTop = insets2.top;
        this.activity.updateHeaderVisibility();
    }
}
