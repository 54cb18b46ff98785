package com.zalrolix.fpa.composeview.aiposter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Icon content for the zoom button. The scale is fixed when the instance is built, so a new scale
 * needs a new instance.
 */
public final class ZoomIconContent implements Function2 {
    public final float scale;

    public ZoomIconContent(float scale) {
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        // When this check is false, the whole group is skipped and no icon is emitted.
        if (((changed & 3) != 2 || !composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(66293329, changed, -1,
                        "com.zalrolix.fpa.composeview.aiposter.AIZoomButton.<anonymous>.<anonymous> (AIPosterDesign.kt:187)");
            }
            // 20dp icon scaled by the button's scale factor. Example: a scale of 1.5 turns 20dp
            // into 30dp, and a scale of 0 gives a zero-sized icon.
            AIPosterLoadingKt.AIZoomIcon(scale, composer, 0);
            // The end call is guarded the same way as the start call above, so trace start and end
            // stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
