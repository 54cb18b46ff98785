/*
 * Holds every argument of one DesignView call so the same call can be repeated with a new
 * Composer. invoke ignores its Integer argument and passes the stored modifier, data, ratio,
 * editing flag, selection and callbacks unchanged. The stored changed flags gain an extra low bit
 * and go through updateChangedFlags, while defaults is passed as is.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalrolix.ucd.model.UCDFullData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DesignViewContent implements Function2 {
    public final Modifier modifier;
    public final UCDFullData fullData;

    public final float ratio;

    public final boolean editable;
    /**
     * May be null; it is forwarded to DesignView without any check.
     */
    public final Integer selectedIndex;
    public final Function1 onSelect;
    public final Function2 onPhotoToggle;

    public final Function1 onPhotoClick;

    public final Function1 onTextClick;

    public final Function1 onTextChange;
    public final int changed;
    public final int defaults;

    public DesignViewContent(Modifier modifier, UCDFullData fullData, float ratio, boolean editable, Integer num, Function1 onSelect, Function2 onPhotoToggle, Function1 onPhotoClick, Function1 onTextClick, Function1 onTextChange, int changed, int defaults) {
        this.modifier = modifier;
        this.fullData = fullData;
        this.ratio = ratio;
        this.editable = editable;
        this.selectedIndex = num;
        this.onSelect = onSelect;
        this.onPhotoToggle = onPhotoToggle;
        this.onPhotoClick = onPhotoClick;
        this.onTextClick = onTextClick;
        this.onTextChange = onTextChange;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The argument order must match DesignView's parameters exactly. For example, changed = 0
        // is passed as updateChangedFlags(1).
        DesignerFragmentKt.DesignView(this.modifier, this.fullData, this.ratio, this.editable, this.selectedIndex, this.onSelect, this.onPhotoToggle, this.onPhotoClick, this.onTextClick, this.onTextChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
