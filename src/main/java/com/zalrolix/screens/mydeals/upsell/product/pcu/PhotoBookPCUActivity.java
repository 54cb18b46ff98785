package com.zalrolix.screens.mydeals.upsell.product.pcu;

import com.zalrolix.screens.mydeals.upsell.product.pca.MDPBEmailAndPOActivity;

/**
 * The photo book offered as a PCU: the photo book upsell screen of the current upsell product, its
 * photo slots filled with the cart's photos.
 */
public class PhotoBookPCUActivity extends MDPBEmailAndPOActivity {
}
