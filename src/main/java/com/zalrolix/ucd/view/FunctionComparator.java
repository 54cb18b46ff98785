/*
 * Adapts a two-argument comparison function to java.util.Comparator by invoking it and converting
 * its Number result to an int, whose sign gives the ordering.
 */
package com.zalrolix.ucd.view;

import java.util.Comparator;

public final class FunctionComparator implements Comparator {
    public final ComparisonFunction comparison;

    public FunctionComparator(ComparisonFunction comparison) {
        this.comparison = comparison;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((Number) this.comparison.invoke(obj, obj2)).intValue();
    }
}
