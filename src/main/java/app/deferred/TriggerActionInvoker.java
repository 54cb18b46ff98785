/*
 * Captures one trigger action and, when invoked through Function0, hands it to one of eleven
 * static methods picked by the selector, returning that method's result.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call on a trigger action; the selector picks which static
 * handler receives the action.
 */
public final class TriggerActionInvoker implements Function0 {

    public final int _selector;
    public final com.braze.triggers.actions.a_2 action;

    public TriggerActionInvoker(com.braze.triggers.actions.a_2 action, int selector) {
        _selector = selector;
        this.action = action;
    }

    @Override
    public Object invoke() {
        // The action is passed as stored; the invoker neither copies nor checks it, so a null
        // action reaches the handler as null.
        switch (_selector) {
            case  0: return com.braze.triggers.managers.a_2.a(action);
            case  1: return com.braze.triggers.managers.b_2.b(action);
            case  2: return com.braze.triggers.managers.b_2.c(action);
            case  3: return com.braze.triggers.managers.f_2.f(action);
            case  4: return com.braze.triggers.managers.f_2.c(action);
            case  5: return com.braze.triggers.managers.f_2.d(action);
            case  6: return com.braze.triggers.managers.f_2.g(action);
            case  7: return com.braze.triggers.managers.h.c(action);
            case  8: return com.braze.triggers.managers.h.a(action);
            case  9: return com.braze.triggers.managers.h.b(action);
            // Selector 10 and every other value outside 0 to 9 end here.
            default: return com.braze.events.a_2.a(action);
        }
    }
}
