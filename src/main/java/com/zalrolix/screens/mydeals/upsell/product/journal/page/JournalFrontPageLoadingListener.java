/*
 * When a JournalView reports that its page has loaded, this listener wires that view's image touch
 * view to handle clicks on the view and on its image. It then attaches the image touch view to the
 * page's template container. bindPhotoFrame creates it only for the front page.
 */
package com.zalrolix.screens.mydeals.upsell.product.journal.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellFragment;
import com.zalrolix.screens.mydeals.upsell.product.journal.view.JournalView;
import com.zalrolix.views.ImageTouchView;

class JournalFrontPageLoadingListener implements JournalView.PageLoadingListener
{
    public final FrameLayout container;
    public final ViewGroup group;
    public final JournalFragment fragment;

    public JournalFrontPageLoadingListener(JournalFragment fragment, ViewGroup group, FrameLayout container) {
        this.fragment = fragment;
        this.group = group;
        this.container = container;
    }

    /**
     * Both click listeners are set only when imageTouchView is not null, but attachImageTouchView
     * is always called with getImageTouchView().
     */
    @Override
    public void onPageLoaded(final JournalView journal) {
        final JournalFragmentListener clickListener = new JournalFragmentListener(this, group, journal);
        final View touchView = journal.imageTouchView;
        if (touchView != null) {
            touchView.setOnClickListener(clickListener);
        }

        final JournalImageClickListener caption = new JournalImageClickListener(this, this.group, journal);
        final ImageTouchView imageTouchView = journal.imageTouchView;
        if (imageTouchView != null) {
            imageTouchView.setImageOnClickListener(caption);
        }
        MDBaseUpsellFragment.attachImageTouchView(container, journal.getImageTouchView());
    }

}
