/*
 * Defers one of three NavController or NavBackStackEntry actions until invoked, with mode choosing
 * which cast is applied to the stored source.
 */
package androidx.navigation;

import androidx.activity.OnBackPressedCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class a_2 implements Function0 {
    public final Object b;
    public final int a;

    public /* synthetic */ a_2(Object source, int mode) {
        this.a = mode;
        this.b = source;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                NavController navController = (NavController) this.b;
                OnBackPressedCallback onBackPressedCallback = navController.f;
                boolean enabled = false;
                // Both conditions are needed: if b() is 1 or less, or g is false, the callback is
                // turned off, so with b() equal to 2 and g true it is turned on.
                if (navController.g && navController.b() > 1) {
                    enabled = true;
                }
                onBackPressedCallback.setEnabled(enabled);
                return Unit.INSTANCE;
            case 1:
                NavController controller = (NavController) this.b;
                return new NavInflater(controller.a, controller.b.t);
            default:
                return ((NavBackStackEntry) this.b).h.b();
        }
    }
}
