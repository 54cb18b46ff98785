package com.zalrolix.screens.mydeals.upsell.product.giftscorner;

import android.view.View;
import android.widget.ImageView;

import com.zalrolix.screens.mydeals.upsell.product.giftscorner.util.AnimationUtil;

/**
 * The arrow of the product information: a tap shows the information (arrow turned down) or hides
 * it (arrow back), animated; the end of the animation settles its visibility.
 */
class ArrowClickListener implements View.OnClickListener {
    public final CustomizeProductFragment fragment;
    public final ImageView arrowImage;

    ArrowClickListener(CustomizeProductFragment fragment, ImageView arrowImage) {
        this.fragment = fragment;
        this.arrowImage = arrowImage;
    }

    @Override
    public void onClick(View view) {
        boolean show = fragment.infoContainer.getVisibility() != View.VISIBLE;
        arrowImage.setRotation(show ? 90f : 0f);
        AnimationUtil.fade(fragment.infoContainer, show,
                new InfoContainerAnimationEndListener(fragment, fragment.infoContainer, show ? View.VISIBLE : View.GONE));
    }
}
