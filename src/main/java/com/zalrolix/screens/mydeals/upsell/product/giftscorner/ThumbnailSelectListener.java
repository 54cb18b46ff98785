package com.zalrolix.screens.mydeals.upsell.product.giftscorner;

import com.zalrolix.screens.mydeals.upsell.product.giftscorner.adapter.ThumbnailPagerAdapter;

/** A thumbnail of the gift's images was tapped: the pager shows that image. */
class ThumbnailSelectListener implements ThumbnailPagerAdapter.OnThumbnailSelectListener {
    public final CustomizeProductFragment fragment;

    ThumbnailSelectListener(CustomizeProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onThumbnailSelected(int position) {
        fragment.thumbnailPager.setCurrentItem(position);
    }
}
