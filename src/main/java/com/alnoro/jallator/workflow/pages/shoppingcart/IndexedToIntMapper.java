package com.alnoro.jallator.workflow.pages.shoppingcart;

import java.util.function.ToIntFunction;

/**
 * One ToIntFunction serves many call sites. The kind value fixed at construction picks the key, so
 * a caller must pass objects of the type its kind casts to, or a ClassCastException is thrown.
 */
public final class IndexedToIntMapper implements ToIntFunction {
  public IndexedToIntMapper(final int kind) {
    this.kind = kind;
  }
  @Override
  public final int applyAsInt(final Object obj) {
    switch(kind) {
      // Cases 0 and 1 are CartSummary's sort keys: a cart item entry's item_sort and an upselling
      // cell's order.
      case 0: return ((com.alnoro.jallator.workflow.pages.shoppingcart.CartSummaryItem)((java.util.Map.Entry)obj).getValue()).item_sort;
      case 1: return ((com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary.UpSellingCell)obj).order;
      // Throws NumberFormatException for null or non-numeric strings.
      case 2: return Integer.parseInt((String)obj);
      // Unboxing a null Integer throws NullPointerException.
      case 3: return ((Integer)obj).intValue();
      case 4: return ((java.util.List)obj).size();
      // Cases 5, 8 and 10 are in IndexedToIntMapperCases.java (not built).
      case 6: return ((com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicTemplate)((java.util.Map.Entry)obj).getValue()).order;
      case 7: return ((com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicTemplate)((java.util.Map.Entry)obj).getValue()).order;
      case 9: return ((com.zalrolix.screens.mydeals.upsell.base.basetemplate.font.WDFont)obj).order;
      // Any other kind (above 10, and 5, 8 and 10 here) treats the input as a String and uses its length.
      default: return ((String)obj).length();
    }
  }
  public final int kind;
}
