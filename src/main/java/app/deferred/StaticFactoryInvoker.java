/*
 * Supplies a value on demand through Function0 with no captured arguments. The selector given at
 * construction names one of thirty branches: Braze static accessors, a Unit result, two resource
 * colors looked up through ColorUtil, a mutable set of app names and two UriAction accessors. Each
 * invoke runs its branch again, so selector 27, for instance, returns a fresh set every time
 * rather than a shared one.
 */
package app.deferred;

import com.braze.ui.actions.UriAction;
import com.alnoro.wrenda.commonlibrary.model.APP_NAME;
import com.alnoro.wrenda.commonlibrary.tools.graphics.ColorUtil;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument supplier; the selector picks which static accessor is called
 * or which fixed value is built when the value is requested.
 */
public final class StaticFactoryInvoker implements Function0 {

    public final int _selector;

    public StaticFactoryInvoker(int selector) {
        _selector = selector;
    }

    @Override
    public Object invoke() {
        switch (_selector) {
            case  0: return com.braze.triggers.managers.f_2.f();
            case  1: return com.braze.triggers.managers.f_2.k();
            case  2: return com.braze.triggers.managers.f_2.d();
            case  3: return com.braze.triggers.managers.f_2.h();
            case  4: return com.braze.triggers.managers.f_2.i();
            case  5: return com.braze.triggers.managers.h.b();
            // Selectors 6 and 7 give the same Kotlin Unit singleton, so nothing is computed for
            // them.
            case  6: return Unit.INSTANCE;
            case  7: return Unit.INSTANCE;
            case  8: return com.braze.dispatch.c.a();
            case  9: return com.braze.dispatch.c.b();
            case 10: return com.braze.dispatch.e.a();
            case 11: return com.braze.dispatch.f_2.j();
            case 12: return com.braze.dispatch.f_2.d();
            case 13: return com.braze.dispatch.f_2.e();
            case 14: return com.braze.dispatch.f_2.a();
            case 15: return com.braze.dispatch.f_2.g();
            case 16: return com.braze.dispatch.f_2.h();
            case 17: return com.braze.dispatch.g.a();
            case 18: return com.braze.dispatch.h.c();
            case 19: return com.braze.dispatch.h.b();
            case 20: return com.braze.dispatch.h.d();
            case 21: return com.braze.dispatch.h.a();
            case 22: return com.braze.triggers.utils.c.a();
            case 23: return com.braze.triggers.utils.c.c();
            case 24: return com.braze.triggers.utils.c.b();
            // The color lookup runs at each invoke, not when the invoker is constructed.
            case 25: return ColorUtil.getColor(com.zalrolix.photoart.R.color.colorRed);
            case 26: return ColorUtil.getColor(com.zalrolix.photoart.R.color.clrBlack);
            // Builds a new mutable set of five app-name constants on every call, so a caller can
            // add or remove entries without affecting what later calls return.
            case 27: return SetsKt.mutableSetOf(new APP_NAME[]{
                    APP_NAME.JallaTor,
                    APP_NAME.PhotoTitles,
                    APP_NAME.EasyTitle,
                    APP_NAME.PhotoBooks,
                    APP_NAME.PhotoArt
                  });
            case 28: return UriAction.h();
            // Selector 29 and any value not matched above, including negatives, return this.
            default: return UriAction.m();
        }
    }
}
