/*
 * Holds every argument of one ComposeUcdDesignPreView call so the Compose runtime can replay it.
 * On each invoke, it takes the Composer, reads the changed-flags integer it is given and ignores
 * it, then calls the preview again with the stored data, size, display switches, callbacks and
 * matrix. The two stored changed masks are each passed through updateChangedFlags, and defaults is
 * passed unchanged.
 */
package com.zalrolix.ucd.view;

import android.graphics.Matrix;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalrolix.ucd.model.UCDFullData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UcdDesignPreviewComposable implements Function2 {
    public final UCDFullData fullData;
    public final float width;
    public final float height;
    public final Modifier modifier;
    public final boolean editable;
    public final boolean showBorder;
    public final boolean showShadow;
    public final boolean interactive;
    public final Function2 onSlotClick;
    public final Function1 onDataChanged;
    public final Matrix matrix;
    /**
     * Changed-flag mask for the first group of parameters; it gets its lowest bit set on each
     * replay.
     */
    public final int changed;
    /**
     * Second changed-flag mask, covering the parameters that do not fit in the first one.
     */
    public final int changed1;
    public final int defaults;

    public UcdDesignPreviewComposable(UCDFullData fullData, float width, float height, Modifier modifier, boolean editable, boolean showBorder, boolean showShadow, boolean interactive, Function2 onSlotClick, Function1 onDataChanged, Matrix matrix, int changed, int changed1, int defaults) {
        this.fullData = fullData;
        this.width = width;
        this.height = height;
        this.modifier = modifier;
        this.editable = editable;
        this.showBorder = showBorder;
        this.showShadow = showShadow;
        this.interactive = interactive;
        this.onSlotClick = onSlotClick;
        this.onDataChanged = onDataChanged;
        this.matrix = matrix;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Only the first mask is OR-ed with 1. The second one in the next line goes through
        // updateChangedFlags as it was stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // The arguments must keep this exact order, with composer placed between the matrix and
        // the two masks, so that they line up with the parameters of the generated preview
        // function.
        ComposeUcdDesignPreViewKt.ComposeUcdDesignPreView_6blBNOA(this.fullData, this.width, this.height, this.modifier, this.editable, this.showBorder, this.showShadow, this.interactive, this.onSlotClick, this.onDataChanged, this.matrix, composer, updateChangedFlags, updateChangedFlags1, this.defaults);
        return Unit.INSTANCE;
    }
}
