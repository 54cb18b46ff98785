/*
 * Supplies a value on demand through Function0 with no captured arguments; the selector given at
 * construction fixes which of thirty branches runs. Most branches call static methods on Braze
 * configuration, coroutine and trigger-manager types, one builds a GallerysRepository, and every
 * call to invoke repeats the work of its branch.
 */
package app.factories;

import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.configuration.CachedConfigurationProvider;
import com.braze.configuration.RuntimeAppConfigurationProvider;
import com.braze.configuration.e;
import com.braze.coroutine.BrazeCoroutineScope;
import com.braze.coroutine.f_2;
import com.braze.triggers.config.b_2;
import com.braze.triggers.config.c;
import com.zalrolix.gallerylib.repository.GallerysRepository;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument supplier; the selector picks which static accessor or
 * constructor is called when the value is requested.
 */
public final class ServiceInitializer implements Function0 {

    public final int _selector;

    public ServiceInitializer(int selector) {
        _selector = selector;
    }

    @Override
    public Object invoke() {
        // The selector is read on each call but never changes, since the field is final, so a
        // given instance always takes the same branch.
        switch (_selector) {
            case  0: return BrazeConfigurationProvider.k();
            case  1: return BrazeConfigurationProvider.i();
            case  2: return BrazeConfigurationProvider.o();
            case  3: return BrazeConfigurationProvider.l();
            case  4: return BrazeConfigurationProvider.s();
            case  5: return BrazeConfigurationProvider.u();
            case  6: return BrazeConfigurationProvider.p();
            case  7: return BrazeConfigurationProvider.h();
            case  8: return BrazeConfigurationProvider.j();
            case  9: return BrazeConfigurationProvider.g();
            case 10: return BrazeConfigurationProvider.q();
            case 11: return BrazeConfigurationProvider.n();
            case 12: return CachedConfigurationProvider.e();
            case 13: return CachedConfigurationProvider.a();
            case 14: return RuntimeAppConfigurationProvider.b();
            case 15: return e.b();
            case 16: return b_2.c();
            case 17: return c.c();
            // Creates a new GallerysRepository on every invoke, so two calls on the same instance
            // yield separate objects rather than a cached one.
            case 18: return new GallerysRepository();
            case 19: return BrazeCoroutineScope.a();
            case 20: return f_2.b();
            case 21: return com.braze.triggers.managers.a_2.b();
            case 22: return com.braze.triggers.managers.a_2.a();
            case 23: return com.braze.triggers.managers.b_2.a();
            case 24: return com.braze.triggers.managers.c.a();
            case 25: return com.braze.triggers.managers.f_2.m();
            case 26: return com.braze.triggers.managers.f_2.n();
            case 27: return com.braze.triggers.managers.f_2.c();
            case 28: return com.braze.triggers.managers.f_2.j();
            // Selector 29 and any unmatched value, including negatives, fall through to this call.
            default: return com.braze.triggers.managers.f_2.e();
        }
    }
}
