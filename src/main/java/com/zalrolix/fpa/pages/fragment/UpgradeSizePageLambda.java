/*
 * Replays UpgradeSizePage with the PCU data, view model, two content slots, two navigation
 * callbacks and flags captured at construction. Both switch branches make the identical call, so
 * variant does not change what is drawn. The stored changedFlags gets its lowest bit set before
 * updateChangedFlags, and defaultFlags is forwarded as is.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalrolix.fpa.model.UpgradePCU;
import com.zalrolix.fpa.viewmodel.SelectSizeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UpgradeSizePageLambda implements Function2 {
    /**
     * Read only by the switch in invoke; every value leads to the same call.
     */
    public final int variant;
    public final UpgradePCU upgradePCU;
    public final SelectSizeViewModel viewModel;
    /**
     * contentSlot is passed before headerSlot. Both are Function2, so swapping the constructor
     * arguments compiles but exchanges the two slots.
     */
    public final Function2 contentSlot;
    public final Function2 headerSlot;
    /**
     * onNext comes before onBack in both the constructor and the call. Both are Function0, so the
     * compiler will not catch an exchange.
     */
    public final Function0 onNext;
    public final Function0 onBack;
    public final int changedFlags;
    public final int defaultFlags;

    public UpgradeSizePageLambda(UpgradePCU upgradePCU, SelectSizeViewModel selectSizeViewModel, Function2 contentSlot, Function2 headerSlot, Function0 onNext, Function0 onBack, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.upgradePCU = upgradePCU;
        this.viewModel = selectSizeViewModel;
        this.contentSlot = contentSlot;
        this.headerSlot = headerSlot;
        this.onNext = onNext;
        this.onBack = onBack;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    // For example, stored flags 6 are handed to updateChangedFlags as 7.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    UpgradeSizePageKt.UpgradeSizePage(upgradePCU, viewModel, contentSlot, headerSlot, onNext, onBack, composer, updateChangedFlags, defaultFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    UpgradeSizePageKt.UpgradeSizePage(upgradePCU, viewModel, contentSlot, headerSlot, onNext, onBack, composer, updateChangedFlags, defaultFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
