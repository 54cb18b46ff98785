package app.deferred;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call with a long and a trigger config; the selector picks which
 * static method receives them.
 */
public final class ConfigLongInvoker implements Function0 {

    public final int _selector;
    public final long time;
    public final com.braze.triggers.config.a_2 config;

    public ConfigLongInvoker(long time, com.braze.triggers.config.a_2 config, int selector) {
        _selector = selector;
        this.time = time;
        this.config = config;
    }

    @Override
    public Object invoke() {
        // Selector 0 calls b and every other value calls a. Both receive time first and config
        // second, the constructor's order.
        switch (_selector) {
            case 0: return com.braze.triggers.managers.h.b(time, config);
            default: return com.braze.triggers.managers.h.a(time, config);
        }
    }
}
