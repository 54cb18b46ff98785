package com.zalrolix.gallerylib.fragment;

import android.view.View;

import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.BaseDesignDeluxeFragment;

/**
 * A click listener of a fragment's view; the kind says what the click does:
 * 11 = the deluxe design page's rotate button turns the frame (BaseDesignDeluxeFragment).
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Object fragment;
    public final int kind;

    public FragmentClickListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 11:
                ((BaseDesignDeluxeFragment) fragment).rotateDesign();
                break;
            default:
                break;
        }
    }
}
