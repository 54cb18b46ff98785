package com.zalrolix.screens.mydeals.upsell.product.journal.page;

import android.view.View;

/** A tap on the front (0) or back (1) box shows that side in the pager. */
class JournalSideClickListener implements View.OnClickListener {
    public final JournalFragment fragment;
    public final int side;

    JournalSideClickListener(JournalFragment fragment, int side) {
        this.fragment = fragment;
        this.side = side;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(side);
    }
}
