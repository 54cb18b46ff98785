package com.zalrolix.screens.mydeals.upsell.product.pcu;

import com.zalrolix.screens.mydeals.upsell.product.pca.MDStaticPCAActivity;

/**
 * The photo tiles PCU ("pt_pca" page style): the cart's photos drawn into the tile slots over the
 * current upsell product's background.
 */
public class TilesPCUActivity extends MDStaticPCAActivity {
}
