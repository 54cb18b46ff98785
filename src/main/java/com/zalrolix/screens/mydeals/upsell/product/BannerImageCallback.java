package com.zalrolix.screens.mydeals.upsell.product;

import android.graphics.Bitmap;
import android.view.View;

import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.screens.MDBaseDesignFragment;

/**
 * The banner image of a product page has loaded: the page lays out its pager (kind 2, the tile
 * page, shows its photo pages; otherwise the design pages).
 */
class BannerImageCallback implements MDResourceHelper.OnImageLoadedListener {
    public final MDBaseDesignFragment fragment;
    public final int kind;

    BannerImageCallback(OrnamentFragment fragment) {
        this(fragment, 0);
    }

    BannerImageCallback(MDBaseDesignFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onImageLoaded(String url, View view, Bitmap bitmap) {
        if (fragment.isAdded()) {
            if (kind == 2) {
                ((TileFragment) fragment).showPagerImages();
            } else {
                fragment.setupPager();
            }
        }
    }
}
