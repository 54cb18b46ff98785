package com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.gifts;

import com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.cart.SelectedConfiguration;
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.model.home.FreeGiftProduct;

import java.util.ArrayList;

/**
 * The gifts-corner state the screens of the flow share (SharedGiftsModel): the gift product
 * customized, the choice made in each of its configuration rows (in row order) and the quantity.
 */
public class GiftsModel {
    public FreeGiftProduct product;
    public final ArrayList<SelectedConfiguration> selectedConfigurations = new ArrayList<>();
    public int quantity = 1;
}
