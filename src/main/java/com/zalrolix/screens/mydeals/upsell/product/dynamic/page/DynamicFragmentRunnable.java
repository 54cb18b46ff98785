/*
 * Redraws a DynamicFragment's preview, and type chooses how. Type 0 runs the page's own refresh
 * (refreshPCUView); any other type draws the template at the content view's current size. Pages
 * that override refreshPCUView post a type 1 runnable so the drawing runs after the content view
 * has been laid out.
 */
package com.zalrolix.screens.mydeals.upsell.product.dynamic.page;

public final class DynamicFragmentRunnable implements Runnable {
    public final DynamicFragment fragment;
    public final int type;

    public DynamicFragmentRunnable(DynamicFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                fragment.refreshPCUView();
                return;
            default:
                // Nothing is drawn once the page's views are gone.
                if (fragment.contentView != null) {
                    fragment.drawTemplate(fragment.contentView.getWidth(), fragment.contentView.getHeight(), false);
                }
        }
    }
}
