/*
 * Renders a text string through one of three composables chosen by kind, passing on the composer
 * and recomputed change flags: kind 1 gives AIFilterTitle, kind 0 gives ItemHeader, and kind 2 or
 * any unlisted kind gives PdpProductDescription.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalrolix.screens.mydeals.upsell.product.aifilter.AIFilterScreenKt;
import com.zalrolix.ucd.view.mduucd.MDUUCDComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentFunction implements Function2 {
    public final int kind;
    public final String text;
    public final int changedFlags;

    public ComposeContentFunction(String text, int changedFlags, int kind) {
        this.kind = kind;
        this.text = text;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer)composerObject;
        // The flags come from the stored changedFlags with the lowest bit set, not from the
        // changed argument of invoke.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        switch (this.kind) {
            default: {
                MDUUCDComponentKt.PdpProductDescription(this.text, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                MDUUCDComponentKt.PdpProductDescription(this.text, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                AIFilterScreenKt.AIFilterTitle(this.text, composer, flags);
                return Unit.INSTANCE;
            }
            // Kind 0 leaves the switch and reaches the ItemHeader call below.
            case 0: 
        }
        MyPhotoArtFragmentKt.ItemHeader(this.text, composer, flags);
        return Unit.INSTANCE;
    }
}
