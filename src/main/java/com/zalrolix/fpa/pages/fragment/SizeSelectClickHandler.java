/*
 * Handles a click on a size option. When enabled, it records a size click event and writes this
 * option's index into the shared selected-size state; when disabled, it does nothing. The Boolean
 * argument is only cast and is otherwise ignored.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.MutableState;

import com.zalrolix.fpa.model.SelectInfo;
import com.zalrolix.tracklib.MakeItBiggerScreenClickedEvent;
import com.zalrolix.tracklib.TrackEventManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SizeSelectClickHandler implements Function1 {
    public final boolean enabled;
    public final SelectInfo selectInfo;

    public final MutableState selectedSizeState;

    public final int sizeIndex;

    public SizeSelectClickHandler(boolean enabled, SelectInfo selectInfo, MutableState selectedSizeState, int sizeIndex) {
        this.enabled = enabled;
        this.selectInfo = selectInfo;
        this.selectedSizeState = selectedSizeState;
        this.sizeIndex = sizeIndex;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ((Boolean) obj).getClass();
        if (!this.enabled) {
            return Unit.INSTANCE;
        }
        String size = this.selectInfo.getSize();
        // A null size is replaced so that concat below cannot fail; a size of "8x10" gives the
        // event name "size_8x10".
        if (size == null) {
            size = "";
        }
        TrackEventManager.trackEvent(new MakeItBiggerScreenClickedEvent("size_".concat(size)));
        // Tracking happens first. Writing the MutableState then lets composables that read it
        // recompose with this sizeIndex.
        this.selectedSizeState.setValue(Integer.valueOf(this.sizeIndex));
        return Unit.INSTANCE;
    }
}
