/*
 * Re-runs PCUSlotView_IzotuRw with the overlay slot, slot id, full UCD data, slot content lambda
 * and change callback captured at construction. The changed flags are rebuilt from changedBase
 * with bit 0 set, and flags is forwarded unchanged. The two branches of the kind switch are
 * identical, so every kind gives the same call. The incoming int is read and discarded.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalrolix.fpa.model.OverlaySlot;
import com.zalrolix.ucd.model.UCDFullData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PcuSlotViewContent implements Function2 {
    public final int kind;
    public final OverlaySlot slot;
    /**
     * Kept as a primitive long and passed as the second argument, right after the slot.
     */
    public final long slotId;
    public final UCDFullData data;
    /**
     * Forwarded as the slot's content lambda; this class never calls it.
     */
    public final Function2 content;
    /**
     * Forwarded to PCUSlotView_IzotuRw unchanged; this class never calls it.
     */
    public final Function1 onChange;
    public final int changedBase;
    public final int flags;

    public PcuSlotViewContent(OverlaySlot slot, long slotId, UCDFullData data, Function2 content, Function1 onChange, int changedBase, int flags, int kind) {
        this.kind = kind;
        this.slot = slot;
        this.slotId = slotId;
        this.data = data;
        this.content = content;
        this.onChange = onChange;
        this.changedBase = changedBase;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                OverlaySlot overlaySlot = this.slot;
                long slotIdValue = this.slotId;
                UCDFullData fullData = this.data;
                Function2 slotContent = this.content;
                Function1 changeCallback = this.onChange;
                int changed = this.changedBase;
                // For example, a changedBase of 8 becomes 9 here before updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                int defaultFlags = this.flags;
                // The argument order matches the constructor order, with the composer placed after
                // the callbacks and before the two flag ints.
                PCUSlotViewKt.PCUSlotView_IzotuRw(overlaySlot, slotIdValue, fullData, slotContent, changeCallback, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            default:
                // This branch repeats the kind-0 call with the same fields, so the result does not
                // depend on kind.
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                OverlaySlot overlaySlot2 = this.slot;
                long slotIdValue2 = this.slotId;
                UCDFullData fullData2 = this.data;
                Function2 slotContent2 = this.content;
                Function1 changeCallback2 = this.onChange;
                int changed2 = this.changedBase;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changed2 | 1);
                int defaultFlags2 = this.flags;
                PCUSlotViewKt.PCUSlotView_IzotuRw(overlaySlot2, slotIdValue2, fullData2, slotContent2, changeCallback2, composer2, updateChangedFlags2, defaultFlags2);
                return Unit.INSTANCE;
        }
    }
}
