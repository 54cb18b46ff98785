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
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // For example, a changedBase of 8 becomes 9 here before updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                // The argument order matches the constructor order, with the composer placed after
                // the callbacks and before the two flag ints.
                PCUSlotViewKt.PCUSlotView_IzotuRw(this.slot, this.slotId, this.data, this.content, this.onChange, composer, updateChangedFlags, this.flags);
                return Unit.INSTANCE;
            }
            default: {
                // This branch repeats the kind-0 call with the same fields, so the result does not
                // depend on kind.
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBase | 1);
                PCUSlotViewKt.PCUSlotView_IzotuRw(this.slot, this.slotId, this.data, this.content, this.onChange, composer, updateChangedFlags, this.flags);
                return Unit.INSTANCE;
            }
        }
    }
}
