/*
 * Ends an info-panel animation: onAnimationEnd applies the stored visibility to the info container
 * and, if the fragment still has its scroll view, posts PostedTask case 2 through a Handler bound
 * to the current thread's looper.
 */
package com.zalrolix.screens.mydeals.upsell.product.giftscorner;

import android.os.Handler;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.zalrolix.screens.mydeals.upsell.product.giftscorner.util.AnimationUtil;

class InfoContainerAnimationEndListener extends AnimationUtil.AnimatorEndListener {
    public final CustomizeProductFragment fragment;
    public final LinearLayoutCompat infoContainer;
    public final int visibility;

    public InfoContainerAnimationEndListener(CustomizeProductFragment fragment, LinearLayoutCompat infoContainer, int visibility) {
        this.fragment = fragment;
        this.infoContainer = infoContainer;
        this.visibility = visibility;
    }

    @Override
    public final void onAnimationEnd() {
        this.infoContainer.setVisibility(this.visibility);
        if (this.fragment.scrollView != null) {
            Handler handler = new Handler();
            handler.post(new PostedTask(this, 2));
        }

    }
}
