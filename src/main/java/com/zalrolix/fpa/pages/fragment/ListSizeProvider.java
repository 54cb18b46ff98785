/*
 * Supplies the current size of a list on demand, boxed as an Integer; both variants read the size
 * the same way.
 */
package com.zalrolix.fpa.pages.fragment;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ListSizeProvider implements Function0 {
    public final int variant;
    public final List list;

    public ListSizeProvider(List list, int variant) {
        this.variant = variant;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int size;
        // The size is read at each call rather than at construction, so later changes to this list
        // object are reflected, and an empty list yields 0.
        switch (this.variant) {
            case 0:
                size = this.list.size();
                break;
            default:
                size = this.list.size();
                break;
        }
        return Integer.valueOf(size);
    }
}
