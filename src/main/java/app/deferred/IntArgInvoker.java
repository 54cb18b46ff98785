/*
 * Wraps an int so that a chosen static call on it can run later through Kotlin's Function0,
 * returning that call's result as Object. The selector field is final, so one instance always
 * calls the same method.
 */
package app.deferred;

import com.braze.enums.Month;
import com.braze.managers.m;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call with one int argument; the selector picks which static
 * method receives it.
 */
public final class IntArgInvoker implements Function0 {

    public final int _selector;
    public final int argument;

    public IntArgInvoker(int argument, int selector) {
        _selector = selector;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        // The argument is passed unchanged to whichever method the selector names; the instance
        // keeps no other state.
        switch (_selector) {
            case 0: return com.braze.triggers.managers.c.a(argument);
            case 1: return ((Month.Companion) null).a(argument);
            case 2: return m.a(argument);
            case 3: return m.b(argument);
            case 4: return InAppMessageHtmlBaseView.e(argument);
            case 5: return InAppMessageImmersiveBaseView.c(argument);
            case 6: return InAppMessageBase.a(argument);
            // Selector 7 and every value outside 0 to 6 reach this branch.
            default: return InAppMessageBase.e(argument);
        }
    }
}
