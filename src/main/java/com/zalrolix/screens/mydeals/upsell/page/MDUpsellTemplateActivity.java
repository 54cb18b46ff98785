package com.zalrolix.screens.mydeals.upsell.page;

/**
 * The upsell page of a template product (journal, mask, dynamic PCU): opened like MDUpsellActivity
 * with the product type in INTENT_PARAM_PRODUCT, it lists the skus of the current upsell product.
 */
public class MDUpsellTemplateActivity extends MDUpsellActivity {
}
