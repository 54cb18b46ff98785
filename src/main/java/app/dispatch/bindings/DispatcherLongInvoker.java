package app.dispatch.bindings;

import com.braze.dispatch.f_2;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call with a long and a captured dispatcher; the selector picks
 * which static method receives them.
 */
public final class DispatcherLongInvoker implements Function0 {

    public final int _selector;
    public final long time;
    public final f_2 dispatcher;

    public DispatcherLongInvoker(long time, f_2 dispatcher, int selector) {
        _selector = selector;
        this.time = time;
        this.dispatcher = dispatcher;
    }

    @Override
    public Object invoke() {
        // Both calls take time before the dispatcher. Selector 0 calls b; every other value calls
        // a.
        switch (_selector) {
            case 0: return f_2.b(time, dispatcher);
            default: return f_2.a(time, dispatcher);
        }
    }
}
