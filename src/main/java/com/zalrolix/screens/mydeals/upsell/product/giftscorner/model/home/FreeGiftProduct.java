package com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.home;

/** A gift product offered free with the order, with the category and source it was opened from. */
public class FreeGiftProduct extends ProductDetailed {
    public String groupCategoryId;
    public String source;

    public void setGroupCategoryId(String groupCategoryId) {
        this.groupCategoryId = groupCategoryId;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
