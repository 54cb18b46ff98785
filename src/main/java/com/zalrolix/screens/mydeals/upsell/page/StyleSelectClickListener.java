/*
 * Applies a style choice from a list of StylePageItem entries to MDTShirtSelectStyleFragment.
 */
package com.zalrolix.screens.mydeals.upsell.page;

import android.view.View;

import java.util.ArrayList;

public final class StyleSelectClickListener implements View.OnClickListener {
    public final int type;
    public final MDTShirtSelectStyleFragment fragment;
    public final ArrayList items;

    public StyleSelectClickListener(MDTShirtSelectStyleFragment fragment, ArrayList items, int type) {
        this.type = type;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 takes the first item and any other type the second. The list needs at least one
        // or two entries respectively, and both the style code and the style id come from that
        // same entry.
        switch (type) {

            case 0:
            {
                String styleCode = ((StylePageItem) items.get(0)).styleCode;
                fragment.setSelectedStyleCode(styleCode);
                fragment.setSelectedStyleId(((StylePageItem) items.get(0)).styleId);
                break;
            }
            default:
            {
                String styleCode = ((StylePageItem) items.get(1)).styleCode;

                fragment.setSelectedStyleCode(styleCode);
                fragment.setSelectedStyleId(((StylePageItem) items.get(1)).styleId);
            }
        }
    }
}
