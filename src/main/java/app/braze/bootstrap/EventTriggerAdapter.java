/*
 * Routes each payload passed to trigger into one overload of the static a on com.braze.events.a_2,
 * with the stored events object as the first argument. The kind, fixed at construction, decides
 * which type the payload is cast to and so which overload runs. A payload whose type does not
 * match its kind fails with ClassCastException before any call is made.
 */
package app.braze.bootstrap;

import com.braze.events.IEventSubscriber;
import com.braze.events.internal.a0_2;
import com.braze.events.internal.e;
import com.braze.events.internal.e0_2;
import com.braze.events.internal.f0_2;
import com.braze.events.internal.f_2;
import com.braze.events.internal.g;
import com.braze.events.internal.g0_2;
import com.braze.events.internal.h0_2;
import com.braze.events.internal.i_2;
import com.braze.events.internal.l_2;
import com.braze.events.internal.m;
import com.braze.events.internal.n;
import com.braze.events.internal.w;
import com.braze.events.internal.y;
import com.braze.events.internal.z;

public final class EventTriggerAdapter implements IEventSubscriber {
    public final com.braze.events.a_2 events;
    public final int kind;

    public EventTriggerAdapter(com.braze.events.a_2 events, int kind) {
        this.kind = kind;
        this.events = events;
    }

    @Override
    public final void trigger(Object payload) {
        // Kinds 0 to 17 each name one payload type. Kind 18 and every other value, negatives
        // included, cast to i_2, so a wrong kind surfaces as a cast failure rather than being
        // ignored.
        switch (this.kind) {
            case 0:
                com.braze.events.a_2.a(events, (g) payload);
                return;
            case 1:
                // This case passes null ahead of the payload, which is cast to Throwable. As in
                // every case, a null payload casts without error and is forwarded as null.
                com.braze.events.a_2.a(events, null, (Throwable) payload);
                return;
            case 2:
                com.braze.events.a_2.a(events, (a0_2) payload);
                return;
            case 3:
                com.braze.events.a_2.a(events, (n) payload);
                return;
            case 4:
                com.braze.events.a_2.a(events, (f0_2) payload);
                return;
            case 5:
                com.braze.events.a_2.a(events, (l_2) payload);
                return;
            case 6:
                com.braze.events.a_2.a(events, (e0_2) payload);
                return;
            case 7:
                com.braze.events.a_2.a(events, (y) payload);
                return;
            case 8:
                com.braze.events.a_2.a(events, (m) payload);
                return;
            case 9:
                com.braze.events.a_2.a(events, (w) payload);
                return;
            case 10:
                // This name is fully qualified because com.braze.events.a_2 shares the simple name
                // a_2, so importing this one would clash.
                com.braze.events.a_2.a(events, (com.braze.events.internal.a_2) payload);
                return;
            case 11:
                com.braze.events.a_2.a(events, (com.braze.exceptions.b_2) payload);
                return;
            case 12:
                com.braze.events.a_2.a(events, (f_2) payload);
                return;
            case 13:
                com.braze.events.a_2.a(events, (com.braze.events.internal.d) payload);
                return;
            case 14:
                com.braze.events.a_2.a(events, (e) payload);
                return;
            case 15:
                com.braze.events.a_2.a(events, (z) payload);
                return;
            case 16:
                com.braze.events.a_2.a(events, (h0_2) payload);
                return;
            case 17:
                com.braze.events.a_2.a(events, (g0_2) payload);
                return;
            default:
                com.braze.events.a_2.a(events, (i_2) payload);
                return;
        }
    }
}
