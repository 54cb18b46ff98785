/*
 * Defers one of two static calls on com.braze.events.d, both given the stored class and target.
 * Kind 0 selects a and any other kind selects b. Nothing runs until invoke, and each invoke calls
 * again.
 */
package app.braze.bootstrap;

import kotlin.jvm.functions.Function0;

public final class ClassEventInvoker implements Function0 {
    public final Class type;
    public final com.braze.events.d target;
    public final int kind;

    public ClassEventInvoker(Class type, com.braze.events.d target, int kind) {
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
