/*
 * Restart callback that re-runs FrameOptionsPage with the captured view model and callback,
 * casting the first argument to a Composer and ignoring the second. It forwards the stored changed
 * mask with bit 0 set and passes defaults unchanged as the final argument.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalrolix.fpa.viewmodel.FrameOptionsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FrameOptionsPageContent implements Function2 {
    public final int mode;
    public final FrameOptionsViewModel viewModel;
    public final Function0 callback;
    public final int changed;
    /**
     * Forwarded as is; it is never combined with the changed mask.
     */
    public final int defaults;

    public FrameOptionsPageContent(FrameOptionsViewModel viewModel, Function0 callback, int changed, int defaults,
            int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.callback = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int mode = this.mode;
        Composer composer = (Composer) p1;
        // Both branches make the identical call, so any mode value, 0 or otherwise, produces the
        // same recomposition.
        switch (mode) {
            case 0:
                {
                    // For example a stored changed of 0 enters updateChangedFlags as 1.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    FrameOptionsFragmentKt.FrameOptionsPage(viewModel, callback, composer, updateChangedFlags,
                            defaults);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    FrameOptionsFragmentKt.FrameOptionsPage(viewModel, callback, composer, updateChangedFlags,
                            defaults);
                    return Unit.INSTANCE;
                }
        }
    }
}
