package com.zalrolix.screens.mydeals.upsell.product.journal.page;

import com.zalrolix.screens.MDBaseTemplateFragment;

/** The template page of the journal upsell: the journal's designs, one per page. */
public class JournalViewPagerFragment extends MDBaseTemplateFragment {
}
