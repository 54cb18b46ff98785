package com.zalrolix.ucd.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements Function0 typed with Unit, so invoke is declared to return Unit rather than Object.
 */
public final class UnitResultAction implements Function0<Unit> {
    /**
     * Set by the creating view; every value, including negatives and values above 28, gives the
     * same result.
     */
    public final int kind;

    public UnitResultAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        // Kinds are grouped by the view that creates them. 0 is BaseUCDView, 3–8
        // UCDCalendarTopEditMenu, 9 UCDCalendarView and 10 UCDDesignView. 11–15 are
        // UCDEditDesignView, 17–22 UCDEditPhotoView and 23–27 UCDEditQRCodeView. 28 and above are
        // UCDEditTextView; 1, 2 and 16 name no view.
        switch (this.kind) {
            // No case has a side effect, so invoking any kind only returns Unit.INSTANCE; the
            // switch changes nothing about the outcome.
            case 0:
                {
                    return Unit.INSTANCE;
                }
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                {
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    return Unit.INSTANCE;
                }
            // Kind 16, like 1 and 2, returns Unit directly without its own block.
            case 16:
                return Unit.INSTANCE;
            case 17:
                {
                    return Unit.INSTANCE;
                }
            case 18:
                {
                    return Unit.INSTANCE;
                }
            case 19:
                {
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    return Unit.INSTANCE;
                }
            case 21:
                {
                    return Unit.INSTANCE;
                }
            case 22:
                {
                    return Unit.INSTANCE;
                }
            case 23:
                {
                    return Unit.INSTANCE;
                }
            case 24:
                {
                    return Unit.INSTANCE;
                }
            case 25:
                {
                    return Unit.INSTANCE;
                }
            case 26:
                {
                    return Unit.INSTANCE;
                }
            case 27:
                {
                    return Unit.INSTANCE;
                }
            case 28:
                {
                    return Unit.INSTANCE;
                }
            // Covers every kind not listed above, such as 29 or -1, with the same Unit result.
            default:
                {
                    return Unit.INSTANCE;
                }
        }
    }
}
