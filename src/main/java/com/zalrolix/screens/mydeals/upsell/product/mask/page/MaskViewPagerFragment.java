package com.zalrolix.screens.mydeals.upsell.product.mask.page;

import com.zalrolix.screens.MDBaseTemplateFragment;

/** The template page of the mask upsell: the mask's designs, one per page. */
public class MaskViewPagerFragment extends MDBaseTemplateFragment {
}
