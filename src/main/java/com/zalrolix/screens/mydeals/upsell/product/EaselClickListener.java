package com.zalrolix.screens.mydeals.upsell.product;

import android.view.View;
import android.widget.TextView;

import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellFragment;

/**
 * The easel page's quantity row (0) and "no thanks" link (1) (see
 * {@link QuantityClickListener}), and its rotate button (2): the frame
 * turns between landscape and portrait (the photo's orientation is swapped, or set against the
 * frame shown when it is not known) and the page is drawn again with the other overlay.
 */
class EaselClickListener extends QuantityClickListener {

    EaselClickListener(EaselFragment fragment, int kind) {
        super(fragment, kind);
    }

    @Override
    TextView quantityText() {
        return ((EaselFragment) fragment).quantityText;
    }

    @Override
    public void onClick(View view) {
        if (kind != 2) {
            super.onClick(view);
            return;
        }
        EaselFragment easel = (EaselFragment) fragment;
        SizeF size = easel.getImageSize();
        if (size != null) {
            easel.setImageSize(new SizeF(size.height, size.width));
        } else if (easel.layoutOrientation == MDBaseUpsellFragment.LayoutOrientation.Horizontal) {
            easel.setImageSize(new SizeF(2, 3));
        } else {
            easel.setImageSize(new SizeF(3, 2));
        }
        easel.redrawFromPager(null);
    }
}
