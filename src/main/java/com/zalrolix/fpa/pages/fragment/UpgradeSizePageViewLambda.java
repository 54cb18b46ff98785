/*
 * Replays UpgradeSizePageView with the view model, overlay, two content slots and flags it was
 * built with. Both branches of invoke pass the same arguments, so variant has no effect on the
 * call. As in the other replay lambdas, the captured changedFlags has its lowest bit set before
 * updateChangedFlags.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalrolix.fpa.model.PCUOverlay;
import com.zalrolix.fpa.viewmodel.SelectSizeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UpgradeSizePageViewLambda implements Function2 {
    /**
     * Only chooses between two branches that make the same call.
     */
    public final int variant;
    public final SelectSizeViewModel viewModel;
    public final PCUOverlay overlay;
    /**
     * contentSlot and headerSlot are both Function2 and are passed third and fourth, in the order
     * the constructor takes them.
     */
    public final Function2 contentSlot;
    public final Function2 headerSlot;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * variant comes last in the constructor even though it is the first field.
     */
    public UpgradeSizePageViewLambda(SelectSizeViewModel selectSizeViewModel, PCUOverlay overlay, Function2 contentSlot, Function2 headerSlot, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.viewModel = selectSizeViewModel;
        this.overlay = overlay;
        this.contentSlot = contentSlot;
        this.headerSlot = headerSlot;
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
                    // For changedFlags 0, the value handed to updateChangedFlags is 1.
                    // defaultFlags is passed as stored.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    UpgradeSizePageKt.UpgradeSizePageView(viewModel, overlay, contentSlot, headerSlot, composer, updateChangedFlags, defaultFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    UpgradeSizePageKt.UpgradeSizePageView(viewModel, overlay, contentSlot, headerSlot, composer, updateChangedFlags, defaultFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
