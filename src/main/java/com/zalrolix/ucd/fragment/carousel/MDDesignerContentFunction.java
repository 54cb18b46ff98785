/*
 * Wraps a call to MDDesignerFragment.DesignerContent as a two-argument function that Compose can
 * call again. Each invocation replays the four captured flags and three callbacks, in the order
 * received, with the Composer taken from the first argument; the second argument is ignored.
 */
package com.zalrolix.ucd.fragment.carousel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MDDesignerContentFunction implements Function2 {
    public final MDDesignerFragment fragment;
    public final boolean updateScale;
    public final boolean editorViewReady;
    public final boolean isCardFullyVisible;
    public final boolean isSubmitting;
    public final Function0 onRequestCenterCard;
    public final Function0 onCartClick;
    public final Function0 onCardClick;
    /**
     * Change flags of the original call; invoke sets the lowest bit and passes the result through
     * updateChangedFlags before handing it to DesignerContent.
     */
    public final int $$changed;

    public MDDesignerContentFunction(MDDesignerFragment designerFragment, boolean updateScale, boolean editorViewReady, boolean isCardFullyVisible, boolean isSubmitting, Function0 onRequestCenterCard, Function0 onCartClick, Function0 onCardClick, int changed) {
        this.fragment = designerFragment;
        this.updateScale = updateScale;
        this.editorViewReady = editorViewReady;
        this.isCardFullyVisible = isCardFullyVisible;
        this.isSubmitting = isSubmitting;
        this.onRequestCenterCard = onRequestCenterCard;
        this.onCartClick = onCartClick;
        this.onCardClick = onCardClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        this.fragment.DesignerContent(this.updateScale, this.editorViewReady, this.isCardFullyVisible, this.isSubmitting, this.onRequestCenterCard, this.onCartClick, this.onCardClick, (Composer) obj, changedFlags);
        return Unit.INSTANCE;
    }
}
