/*
 * Adapts a boolean result into an action on a UCDPageTitleView at a fixed position. A false result
 * does nothing. A true result calls checkTextComplete in mode 1, or selectTitle in any other mode.
 */
package com.zalrolix.ucd.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PageTitleBooleanCallback implements Function1 {
    public final int mode;
    public final int position;
    public final UCDPageTitleView view;

    public PageTitleBooleanCallback(UCDPageTitleView view, int position, int mode) {
        this.mode = mode;
        this.view = view;
        this.position = position;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean. A null argument fails on unboxing, and any
        // other type fails on the cast.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // Acts only when the result is true; mode 1 re-checks text completion instead of selecting.
        switch (this.mode) {
            case 0:
                if (booleanValue) {
                    this.view.selectTitle(this.position);
                }
                return Unit.INSTANCE;
            case 1:
                if (booleanValue) {
                    this.view.checkTextComplete(this.position);
                }
                return Unit.INSTANCE;
            // Any mode other than 0 or 1 behaves exactly like mode 0 and selects the title.
            default:
                if (booleanValue) {
                    this.view.selectTitle(this.position);
                }
                return Unit.INSTANCE;
        }
    }
}
