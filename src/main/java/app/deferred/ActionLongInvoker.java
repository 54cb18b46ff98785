package app.deferred;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call with a trigger action and a long; the selector picks which
 * static method receives them.
 */
public final class ActionLongInvoker implements Function0 {

    public final int _selector;
    public final com.braze.triggers.actions.a_2 action;
    public final long time;

    public ActionLongInvoker(com.braze.triggers.actions.a_2 action, long time, int selector) {
        _selector = selector;
        this.action = action;
        this.time = time;
    }

    @Override
    public Object invoke() {
        // Only selector 0 goes to the first manager; every other value reaches the default. Both
        // calls take the action first, then the time.
        switch (_selector) {
            case 0: return com.braze.triggers.managers.f_2.a(action, time);
            default: return com.braze.triggers.managers.h.a(action, time);
        }
    }
}
