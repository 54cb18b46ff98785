package app.dispatch.bindings;

import com.braze.dispatch.f_2;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call on a captured dispatcher; the selector picks which static
 * method receives it.
 */
public final class DispatcherInvoker implements Function0 {

    public final int _selector;
    public final f_2 dispatcher;

    public DispatcherInvoker(f_2 dispatcher, int selector) {
        _selector = selector;
        this.dispatcher = dispatcher;
    }

    @Override
    public Object invoke() {
        // Every branch receives the same captured dispatcher. Selectors other than 0, 1 and 2,
        // negatives included, reach the default.
        switch (_selector) {
            case  0: return f_2.c(dispatcher);
            case  1: return f_2.d(dispatcher);
            case  2: return f_2.b(dispatcher);
            default: return f_2.a(dispatcher);
        }
    }
}
