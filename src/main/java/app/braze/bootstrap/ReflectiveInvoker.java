/*
 * Has the same shape as ClassEventInvoker but takes a plain Object target. Kind 0 defers the
 * static a on com.braze.events.d, any other kind defers b, and each invoke calls again.
 */
package app.braze.bootstrap;

import kotlin.jvm.functions.Function0;

public final class ReflectiveInvoker implements Function0 {
    public final Class type;
    public final Object target;
    public final int kind;

    public ReflectiveInvoker(Class type, Object target, int kind) {
        this.kind = kind;
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return com.braze.events.d.a(type, target);
            default:
                return com.braze.events.d.b(type, target);
        }
    }
}
