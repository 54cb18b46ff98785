/*
 * Re-runs one of two page composables that share the same parameters. Kind 0 calls
 * MakeItBiggerPage, and every other kind calls SelectSizePage. Both get the same data, list, state
 * and three callbacks. The changed flags are rebuilt from changedBase with bit 0 set, and flags is
 * passed through unchanged. The incoming int is read and ignored in both branches.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalrolix.fpa.model.SelectSizeData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectSizePageContent implements Function2 {
    /**
     * 0 routes to MakeItBiggerPage; any other value routes to SelectSizePage.
     */
    public final int kind;
    public final SelectSizeData data;
    public final List list;
    /**
     * This shared state object is passed straight through to whichever page is chosen, so both
     * pages read and write the caller's instance.
     */
    public final MutableState state;
    public final Function2 onAction;
    public final Function2 onSecondaryAction;
    public final Function1 onSelect;
    public final int changedBase;
    /**
     * Forwarded as the final argument without change.
     */
    public final int flags;

    public SelectSizePageContent(SelectSizeData data, List list, MutableState state, Function2 onAction, Function2 onSecondaryAction, Function1 onSelect, int changedBase, int flags, int kind) {
        this.kind = kind;
        this.data = data;
        this.list = list;
        this.state = state;
        this.onAction = onAction;
        this.onSecondaryAction = onSecondaryAction;
        this.onSelect = onSelect;
        this.changedBase = changedBase;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int updateChangedFlags;
        int defaultFlags;
        switch (this.kind) {
            case 0: {
                ((Number) obj2).intValue();
                Composer composer = (Composer) obj;
                // Bit 0 is forced on, so a stored 4 becomes 5 before updateChangedFlags.
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                defaultFlags = this.flags;
                // The arguments are passed in the order the fields were captured: data, list,
                // state, onAction, onSecondaryAction, then onSelect.
                MakeItBiggerPageKt.MakeItBiggerPage(this.data, this.list, this.state, this.onAction, this.onSecondaryAction, this.onSelect, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
            default: {
                ((Number) obj2).intValue();
                Composer composer = (Composer) obj;
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                defaultFlags = this.flags;
                // Same argument order and flag handling as the kind-0 branch; only the target page
                // differs.
                SelectSizeFragmentKt.SelectSizePage(this.data, this.list, this.state, this.onAction, this.onSecondaryAction, this.onSelect, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
