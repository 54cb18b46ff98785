package com.zalrolix.screens.mydeals.upsell.product.pcu;

import com.zalrolix.screens.mydeals.upsell.product.pca.MDGiftPCAReactiveActivity;

/**
 * The photo tiles PCU shown as an animation: the current upsell product's full-screen image (its GIF)
 * with the banner and the personalize / no-thanks buttons.
 */
public class PhotoTileGifPCUActivity extends MDGiftPCAReactiveActivity {
}
