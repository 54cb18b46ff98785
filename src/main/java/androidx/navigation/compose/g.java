/*
 * Re-runs the NavHost composable with the arguments captured at construction, as a two-argument
 * function that receives a Composer and an Integer. Every mode takes the same path, so mode only
 * picks between identical branches. The Integer argument is only unboxed, and that cast throws if
 * it is not an Integer.
 */
package androidx.navigation.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class g implements Function2 {
    public final int k;
    public final NavHostController b;
    public final Alignment e;
    public final Function1 f;
    public final Function1 g;
    public final Modifier d;
    public final NavGraph c;
    public final Function1 h;
    public final Function1 i;
    public final Function1 j;
    public final int l;
    public final int a;

    /**
     * All nine NavHost arguments are stored as given, so each invocation passes the same
     * controller, graph, modifier, alignment and transition functions again; changedFlags and
     * defaultFlags are kept for the two flag arguments.
     */
    public /* synthetic */ g(NavHostController navHostController, NavGraph navGraph, Modifier modifier, Alignment alignment, Function1 enterTransition, Function1 exitTransition, Function1 popEnterTransition, Function1 popExitTransition, Function1 sizeTransform, int changedFlags, int defaultFlags, int mode) {
        this.a = mode;
        this.b = navHostController;
        this.c = navGraph;
        this.d = modifier;
        this.e = alignment;
        this.f = enterTransition;
        this.g = exitTransition;
        this.h = popEnterTransition;
        this.i = popExitTransition;
        this.j = sizeTransform;
        this.k = changedFlags;
        this.l = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.a) {
            case 0: {
                ((Integer) obj2).intValue();
                // The lowest bit of changedFlags is set before the value goes through
                // updateChangedFlags, so changedFlags 6 is passed in as 7, while defaultFlags
                // reaches NavHost as stored.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.k | 1);
                // Returns Unit after NavHost finishes, so the caller gets no result from the
                // composition.
                NavHostKt.NavHost(this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j, (Composer) obj, updateChangedFlags, this.l);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.k | 1);
                NavHostKt.NavHost(this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j, (Composer) obj, updateChangedFlags, this.l);
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.k | 1);
                NavHostKt.NavHost(this.b, this.c, this.d, this.e, this.f, this.g, this.h, this.i, this.j, (Composer) obj, updateChangedFlags, this.l);
                return Unit.INSTANCE;
            }
        }
    }
}
