/*
 * Holds three longs and, when invoked through Function0, passes them in the same order to one of
 * two static methods chosen by the selector.
 */
package app.deferred;

import com.braze.managers.r;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call with three long arguments; the selector picks which static
 * method receives them.
 */
public final class LongTripleInvoker implements Function0 {

    public final int _selector;
    public final long first;
    public final long second;
    public final long third;

    public LongTripleInvoker(long first, long second, long third, int selector) {
        _selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke() {
        switch (_selector) {
            case 0: return com.braze.triggers.managers.c.a(first, second, third);
            // Any selector other than 0 goes here, not only 1.
            default: return r.a(first, second, third);
        }
    }
}
