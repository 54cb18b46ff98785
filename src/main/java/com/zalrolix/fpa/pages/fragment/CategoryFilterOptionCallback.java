/*
 * Function0 that passes the captured category filter option to a one-argument callback each time
 * it is invoked and returns Unit.
 */
package com.zalrolix.fpa.pages.fragment;

import com.zalrolix.swbusiness.data.CategoryFilterOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CategoryFilterOptionCallback implements Function0 {
    /**
     * Chosen at construction and used only to pick a branch.
     */
    public final int mode;
    public final Function1 callback;
    public final CategoryFilterOption option;

    public CategoryFilterOptionCallback(Function1 callback, CategoryFilterOption option, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.option = option;
    }

    @Override
    public final Object invoke() {
        // All three branches make the same call, so the mode value, whether 0, 1 or anything else,
        // does not change the result.
        switch (mode) {
            case 0:
                {
                    callback.invoke(option);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    callback.invoke(option);
                    return Unit.INSTANCE;
                }
            default:
                {
                    callback.invoke(option);
                    return Unit.INSTANCE;
                }
        }
    }
}
