/*
 * Restart callback that re-renders one of two composables taking a string and a callback: the
 * zoomable image when mode is 0, or the reprint page's address button otherwise. The first
 * argument is cast to a Composer, the second is ignored, and the stored changed mask is forwarded
 * with bit 0 set.
 */
package com.zalrolix.fpa.composeview.aiposter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalrolix.myorders.orderdetail.reprint.compose.ReprintOptionsPageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ZoomableImageOrAddressContent implements Function2 {
    // 0 restarts the zoomable image, anything else the address button
    public final int mode;
    /**
     * Passed unchanged, together with callback, as the first argument of whichever composable mode
     * selects.
     */
    public final String text;
    public final Function0 callback;
    public final int changed;

    public ZoomableImageOrAddressContent(String text, Function0 callback, int changed, int mode) {
        this.mode = mode;
        this.text = text;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int mode = this.mode;
        Composer composer = (Composer) p1;
        switch (mode) {
            case 0:
                {
                    // Both branches build the mask the same way; only the target composable
                    // differs.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ZoomableImageKt.ZoomableImage(text, callback, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ReprintOptionsPageKt.AddressButton(text, callback, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
