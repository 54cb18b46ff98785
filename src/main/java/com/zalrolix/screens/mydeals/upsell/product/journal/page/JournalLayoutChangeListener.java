package com.zalrolix.screens.mydeals.upsell.product.journal.page;

import android.view.View;

/** The pager got another size: its pages are laid out again for it. */
class JournalLayoutChangeListener implements View.OnLayoutChangeListener {
    public final JournalFragment fragment;

    JournalLayoutChangeListener(JournalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            fragment.pagerAdapter.bindPages();
        }
    }
}
