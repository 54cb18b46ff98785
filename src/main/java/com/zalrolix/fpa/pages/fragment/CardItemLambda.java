/*
 * Replays CardItem_djqs_MU with the item, width, height, selection state and click handler
 * captured at construction, so the same card call can be made again with a new Composer.
 */
package com.zalrolix.fpa.pages.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalrolix.fpa.model.CommonUpsellItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CardItemLambda implements Function2 {
    public final CommonUpsellItem item;
    public final float width;
    public final float height;
    public final boolean selected;
    public final Function0 onClick;
    public final int changedFlags;

    public CardItemLambda(CommonUpsellItem commonUpsellItem, float width, float height, boolean selected, Function0 onClick, int changedFlags) {
        this.item = commonUpsellItem;
        this.width = width;
        this.height = height;
        this.selected = selected;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The captured changedFlags gets its lowest bit set, so 2 becomes 3, before
        // updateChangedFlags. Unlike the other replay lambdas, no defaults mask is passed.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        HangingOptionsFragmentKt.CardItem_djqs_MU(this.item, width, height, selected, onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
