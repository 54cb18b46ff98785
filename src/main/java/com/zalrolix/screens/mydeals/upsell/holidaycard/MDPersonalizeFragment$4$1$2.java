package com.zalrolix.screens.mydeals.upsell.holidaycard;

import com.zalrolix.screens.mydeals.upsell.holidaycard.cardview.CardView;

/**
 * Lets the card view ask for a new photo through the fragment's picker.
 */
class MDPersonalizeFragment$4$1$2 implements CardView.ReplacePhotoListener {
    public final MDPersonalizeFragment$4$1 pageListener;

    public MDPersonalizeFragment$4$1$2(MDPersonalizeFragment$4$1 pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onReplacePhoto() {
        this.pageListener.fragmentHolder.fragment.pickPhoto(this.pageListener.fragmentHolder.fragment.cardView, new MDPersonalizeFragment$4$1$2$1());
    }
}
