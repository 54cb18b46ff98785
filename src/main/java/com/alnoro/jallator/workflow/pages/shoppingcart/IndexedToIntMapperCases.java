/*
 * Out of the build (see README). Cases 5, 8 and 10 of IndexedToIntMapper, moved here unchanged:
 * they read int sort keys under their shortened compiler names (PornIdentifyPhoto.e,
 * DynamicPngSlot.Candidates.f, JournalTemplate.g) of classes that no file holds (DynamicPngSlot,
 * JournalTemplate) or that hold no such key (PornIdentifyPhoto: item id, image url, local path and
 * the check's answer), so no caller tells what the key is. No project file constructs
 * IndexedToIntMapper at all.
 */
package com.alnoro.jallator.workflow.pages.shoppingcart;

final class IndexedToIntMapperCases {
    /*
      case 5: return ((com.zalrolix.fp.commonbusiness.pornidentify.PornIdentifyPhoto)obj).e;
      case 8: return ((com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicPngSlot.Candidates)obj).f;
      case 10: return ((com.zalrolix.screens.mydeals.upsell.product.journal.template.JournalTemplate)((java.util.Map.Entry)obj).getValue()).g;
    */
}
