/*
 * A Runnable that does one of two jobs chosen by mode. With mode 0, target is a root-view-size
 * observer, and the observer's fragment has its page and list sizes updated, its layout redone and
 * its pages refreshed. With any other mode, target is a View, and it is removed from its parent.
 */
package com.zalrolix.calendar.workflow.pages.designphotobookv2.arrangepage;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ArrangeViewTask implements Runnable {
    /**
     * This selects the branch in run. The value 0 relays out the fragment, and every other value
     * detaches the view.
     */
    public final int mode;
    public final Object target;

    public ArrangeViewTask(Object target, int mode){
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0: 
                // Root view size changed: relayout the fragment
                CALArrangePageFragmentV2 fragment = ((CALArrangePageFragmentV2.RootViewSizeChangedObserver)target).fragment;
                fragment.updatePageSize();
                fragment.updateListSize();
                fragment.updateLayout();
                fragment.refreshPages();
                break;
            default:
                // Detach the view from its parent
                View view = (View)target;
                ViewParent parent = view.getParent();
                ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;

                // A parent that is null or is not a ViewGroup is left alone, so an already
                // detached view causes no error.
                if (parentGroup != null) {
                    parentGroup.removeView(view);
                }
                break;
        }
    }
}
