/*
 * Adapts the Braze IEventSubscriber callback to one of four static handlers, fixed by the selector
 * given at construction. On each trigger the stored target is cast to the handler's owner type and
 * the event is cast with Class.cast to the expected event type, so a mismatched pairing fails with
 * ClassCastException when triggered, not when built.
 */
package app.deferred;

import com.braze.events.IEventSubscriber;
import com.braze.events.internal.c0_2;
import com.braze.events.internal.p;
import com.braze.events.internal.y;
import com.braze.managers.m;
import com.braze.managers.t0;

/**
 * Event subscriber that forwards each event, together with the captured
 * target, to the static handler chosen by the selector.
 */
public final class EventSubscriberAdapter implements IEventSubscriber {

    public final int _selector;
    public final Object target;

    public EventSubscriberAdapter(Object target, int selector) {
        _selector = selector;
        this.target = target;
    }

    @Override
    public void trigger(Object event) {
        switch (_selector) {
            case 0: com.braze.triggers.managers.f_2.a((com.braze.triggers.managers.f_2) target, c0_2.class.cast(event)); break;
            case 1: com.braze.dispatch.h.a((com.braze.dispatch.h) target, com.braze.events.internal.dispatchmanager.c.class.cast(event)); break;
            case 2: m.a((m) target, y.class.cast(event)); break;
            // Selectors other than 0, 1 and 2, including negative ones, all land here.
            default: t0.a((t0) target, p.class.cast(event)); break;
        }
    }
}
