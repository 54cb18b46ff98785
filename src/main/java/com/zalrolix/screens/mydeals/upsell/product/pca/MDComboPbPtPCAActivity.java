package com.zalrolix.screens.mydeals.upsell.product.pca;

/**
 * The photo book + photo tiles combo PCA: the cart's photos drawn into the combo's slots over the
 * current upsell product's background.
 */
public class MDComboPbPtPCAActivity extends MDStaticPCAActivity {
}
