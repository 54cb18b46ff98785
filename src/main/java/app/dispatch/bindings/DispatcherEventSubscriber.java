package app.dispatch.bindings;

import com.braze.dispatch.f_2;
import com.braze.events.IEventSubscriber;
import com.braze.events.internal.a0_2;
import com.braze.events.internal.b0_2;

/**
 * Event subscriber that forwards each event, together with the captured
 * dispatcher, to the handler for the event type chosen by the selector.
 */
public final class DispatcherEventSubscriber implements IEventSubscriber {

    public final int _selector;
    public final f_2 dispatcher;

    public DispatcherEventSubscriber(f_2 dispatcher, int selector) {
        _selector = selector;
        this.dispatcher = dispatcher;
    }

    @Override
    public void trigger(Object event) {
        switch (_selector) {
            // Both branches call f_2.a, but the cast picks the overload by event type, so the
            // selector must match the event or it throws.
            case 0: f_2.a(dispatcher, a0_2.class.cast(event)); break;
            default: f_2.a(dispatcher, b0_2.class.cast(event)); break;
        }
    }
}
