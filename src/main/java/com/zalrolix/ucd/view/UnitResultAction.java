package com.zalrolix.ucd.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Placeholder callback. Every kind returns Unit and changes nothing; the kind only records which
 * view created it.
 */
public final class UnitResultAction implements Function0<Unit> {
    public final int kind;

    public UnitResultAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        // Kinds are grouped by the view they read a constant from. 0 reads BaseUCDView, 3–8
        // UCDCalendarTopEditMenu, 9 UCDCalendarView and 10 UCDDesignView. 11–15 read
        // UCDEditDesignView, 17–22 UCDEditPhotoView and 23–27 UCDEditQRCodeView. 28 and above read
        // UCDEditTextView; 1, 2 and 16 read nothing.
        switch (this.kind) {
            case 0:
                {
                    int state = BaseUCDView.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 1:
                // Kinds 1, 2 and 16 return straight away without touching any view class.
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                {
                    int state = UCDCalendarTopEditMenu.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    int state = UCDCalendarTopEditMenu.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    int state = UCDCalendarTopEditMenu.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    int state = UCDCalendarTopEditMenu.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    int state = UCDCalendarTopEditMenu.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    int state = UCDCalendarTopEditMenu.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    int state = UCDCalendarView.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    int state = UCDDesignView.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    int state = UCDEditDesignView.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    int state = UCDEditDesignView.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    int state = UCDEditDesignView.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    int state = UCDEditDesignView.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    int state = UCDEditDesignView.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 16:
                return Unit.INSTANCE;
            case 17:
                {
                    int state = UCDEditPhotoView.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 18:
                {
                    int state = UCDEditPhotoView.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 19:
                {
                    int state = UCDEditPhotoView.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    int state = UCDEditPhotoView.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 21:
                {
                    int state = UCDEditPhotoView.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 22:
                {
                    int state = UCDEditPhotoView.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            case 23:
                {
                    int state = UCDEditQRCodeView.DEFAULT_FLAG;
                    return Unit.INSTANCE;
                }
            case 24:
                {
                    int state = UCDEditQRCodeView.DEFAULT_FLAG;
                    return Unit.INSTANCE;
                }
            case 25:
                {
                    int state = UCDEditQRCodeView.DEFAULT_FLAG;
                    return Unit.INSTANCE;
                }
            case 26:
                {
                    int state = UCDEditQRCodeView.DEFAULT_FLAG;
                    return Unit.INSTANCE;
                }
            case 27:
                {
                    int state = UCDEditQRCodeView.DEFAULT_FLAG;
                    return Unit.INSTANCE;
                }
            case 28:
                {
                    int state = UCDEditTextView.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
            // Every kind above 28 lands here, and so does any negative kind.
            default:
                {
                    int state = UCDEditTextView.DEFAULT_STATE;
                    return Unit.INSTANCE;
                }
        }
    }
}
