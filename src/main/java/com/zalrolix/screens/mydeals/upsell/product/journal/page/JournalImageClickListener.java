package com.zalrolix.screens.mydeals.upsell.product.journal.page;

import android.view.ViewGroup;

import com.zalrolix.screens.mydeals.upsell.product.journal.view.JournalView;
import com.zalrolix.views.ImageTouchView;

/** A tap on the photo of a page's journal shows that page's side in the pager. */
class JournalImageClickListener implements ImageTouchView.ImageOnClickListener {
    public final JournalFragment fragment;
    public final ViewGroup page;
    public final JournalView journalView;

    JournalImageClickListener(JournalFrontPageLoadingListener loadListener, ViewGroup page, JournalView journalView) {
        this.fragment = loadListener.fragment;
        this.page = page;
        this.journalView = journalView;
    }

    @Override
    public void onImageClick() {
        fragment.viewPager.setCurrentItem(Integer.parseInt(journalView.getTag().toString()));
    }
}
