/*
 * Callback taking a template name and template that selects it on the fragment only when one of
 * its sizes equals the SKU's size name.
 */
package com.zalrolix.screens.mydeals.upsell.product.dynamic.page

import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicTemplate

class TemplateSizeSelector(
    private val fragment: DynamicCollageCanvasSizeFragment,
    private val sku: MDProductFactory.MDSKUInfo,
) : (String, DynamicTemplate) -> Unit {
    override fun invoke(templateName: String, item: DynamicTemplate) {
        val key = templateName
        val targetSize = item.sizes.find { candidate -> sku.getSizeName() == candidate.size }
        // With no matching size nothing changes; on a match the fragment updates before the shared
        // template key.
        targetSize?.let {
            fragment.selectTemplate(key)
            DynamicPCUManager.getInstance().templateKey = key
        }
    }
}
