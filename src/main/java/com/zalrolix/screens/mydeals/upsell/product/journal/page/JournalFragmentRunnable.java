package com.zalrolix.screens.mydeals.upsell.product.journal.page;

import android.view.ViewGroup;

import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellFragment;

/**
 * Work the journal page posts: kind 0 lays its pages out once the pager has its adapter; kinds 1
 * and 2 put the front's and the back's preview in their boxes.
 */
class JournalFragmentRunnable implements Runnable {
    public final JournalFragment fragment;
    public final int kind;

    JournalFragmentRunnable(JournalFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null) {
            return;
        }
        if (kind == 0) {
            fragment.onLayoutResized();
            return;
        }
        ViewGroup box = kind == 1 ? fragment.frontViewStub : fragment.backViewStub;
        ViewGroup preview = MDBaseUpsellFragment.TemplateImagePagerAdapter.createPage(box.getContext());
        box.removeAllViews();
        box.addView(preview);
        fragment.createPreviewView(preview, kind - 1);
    }
}
