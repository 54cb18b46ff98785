/*
 * Function0 that, when invoked, looks up the element at a fixed index in the captured list and
 * passes it to a one-argument callback.
 */
package com.zalrolix.fpa.pages.fragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ListItemCallback implements Function0 {
    public final int mode;
    public final Function1 callback;
    public final List items;
    public final int index;

    public ListItemCallback(List items, int index, int mode, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
        this.items = items;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    // The lookup happens at call time, so if the list changed after construction,
                    // the callback gets its current element; an index outside the list throws
                    // IndexOutOfBoundsException. Both branches behave the same.
                    Object item = items.get(index);
                    callback.invoke(item);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Object item = items.get(index);
                    callback.invoke(item);
                    return Unit.INSTANCE;
                }
        }
    }
}
