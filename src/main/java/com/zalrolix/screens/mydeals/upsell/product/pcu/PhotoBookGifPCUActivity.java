package com.zalrolix.screens.mydeals.upsell.product.pcu;

import com.zalrolix.screens.mydeals.upsell.product.pca.MDAnimationGifPCAActivity;

/**
 * The photo book PCU shown as an animation: its pages (the product's SKUs) in turn, each with the
 * cart's photos, and the personalize / no-thanks buttons.
 */
public class PhotoBookGifPCUActivity extends MDAnimationGifPCAActivity {
}
