/*
 * Sends a click to one of three HomeEventManager handlers chosen by kind, passing the stored
 * fragment and McType: 0 for the home click, 1 for earn-bonus, and any other value for the
 * free-collections tips.
 */
package com.alnoro.jallator.workflow.pages.home.combine;

import android.view.View;

import com.alnoro.jallator.workflow.pages.upsell.McType;

public final class HomeCombineClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeCombineFragment fragment;
    public final McType type;

    public HomeCombineClickListener(HomeCombineFragment fragment, McType type, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HomeEventManager.onMcHomeClick(this.fragment, this.type);
                return;
            case 1:
                HomeEventManager.onEarnBonusClick(this.fragment, this.type);
                return;
            default:
                HomeEventManager.showFreeCollectionsTips(this.fragment, this.type);
                return;
        }
    }
}
