/*
 * Maps an integer mode to a single action on a UCDEditDesignView. Modes 0 to 3 each read one
 * nullable callback field from the view at call time, run it if it is set, and return Unit. Any
 * other mode loads a font resource and returns it.
 */
package com.zalrolix.ucd.view;

import androidx.core.content.res.ResourcesCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DesignCallbackInvoker implements Function0 {
    public final int mode;
    public final UCDEditDesignView view;

    public DesignCallbackInvoker(UCDEditDesignView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Modes 0 to 3 forward to the view's optional callbacks; the default loads the regular font.
        switch (this.mode) {
            case 0:
                Function0 primaryCallback = this.view.primaryCallback;
                if (primaryCallback != null) {
                    primaryCallback.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                Function0 secondaryCallback = this.view.secondaryCallback;
                if (secondaryCallback != null) {
                    secondaryCallback.invoke();
                }
                return Unit.INSTANCE;
            // Mode 2 reads quaternaryCallback and mode 3 reads tertiaryCallback. Keep this mapping
            // when adding modes, because callers depend on which mode runs which field.
            case 2:
                Function0 quaternaryCallback = this.view.quaternaryCallback;
                if (quaternaryCallback != null) {
                    quaternaryCallback.invoke();
                }
                return Unit.INSTANCE;
            case 3:
                Function0 tertiaryCallback = this.view.tertiaryCallback;
                if (tertiaryCallback != null) {
                    tertiaryCallback.invoke();
                }
                return Unit.INSTANCE;
            default:
                // Unlike the other modes, this one returns the Typeface from
                // ResourcesCompat.getFont, not Unit. Callers using the default mode must take the
                // result as a font.
                return ResourcesCompat.getFont(this.view.getContext(), com.zalrolix.photoart.R.font.sourcesanspro_regular);
        }
    }
}
