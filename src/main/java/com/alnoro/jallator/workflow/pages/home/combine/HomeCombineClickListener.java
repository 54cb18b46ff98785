package com.alnoro.jallator.workflow.pages.home.combine;

import android.view.View;

import com.alnoro.jallator.workflow.pages.upsell.McType;

/**
 * One listener class for three buttons. Kind 0 goes home, 1 is earn bonus, and any other value
 * shows free collections tips.
 */
public final class HomeCombineClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeCombineFragment fragment;
    public final McType type;

    public HomeCombineClickListener(HomeCombineFragment homeCombineFragment, McType mcType, int i) {
        this.kind = i;
        this.fragment = homeCombineFragment;
        this.type = mcType;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        McType mcType = this.type;
        HomeCombineFragment homeCombineFragment = this.fragment;
        switch (i) {
            case 0:
                HomeEventManager.onMcHomeClick(homeCombineFragment, mcType);
                return;
            case 1:
                HomeEventManager.onEarnBonusClick(homeCombineFragment, mcType);
                return;
            default:
                HomeEventManager.showFreeCollectionsTips(homeCombineFragment, mcType);
                return;
        }
    }
}
