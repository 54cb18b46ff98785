/*
 * Draws a DynamicFragment template in two steps, and type chooses the step. Type 0 posts a type 1
 * copy onto the fragment's templateContainer, and type 1 calls drawTemplate with the container's
 * current width, height and flag. Posting through the container's queue runs the drawing after the
 * messages already pending on the main thread.
 */
package com.zalrolix.screens.mydeals.upsell.product.dynamic.page;

public final class LayoutRunnable implements Runnable {
    public final int type;
    public final DynamicFragment fragment;
    public final boolean flag;

    public LayoutRunnable(DynamicFragment fragment, boolean flag, int type) {
        this.type = type;
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Re-posts itself on the container, then draws with the container's size
                this.fragment.templateContainer.post(new LayoutRunnable(this.fragment, this.flag, 1));
                return;
            default:
                // Width and height are read when this step runs, not when the runnable was built.
                this.fragment.drawTemplate(this.fragment.templateContainer.getWidth(), this.fragment.templateContainer.getHeight(), this.flag);
                return;
        }
    }
}
