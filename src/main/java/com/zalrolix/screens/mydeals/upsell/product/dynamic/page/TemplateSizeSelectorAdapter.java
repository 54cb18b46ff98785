/*
 * Hands each (template key, template) entry of a template map to a TemplateSizeSelector, so a
 * map's forEach can run the selector over every template.
 */
package com.zalrolix.screens.mydeals.upsell.product.dynamic.page;

import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicTemplate;

import java.util.function.BiConsumer;

public final class TemplateSizeSelectorAdapter implements BiConsumer<String, DynamicTemplate> {
    public final TemplateSizeSelector selector;

    public TemplateSizeSelectorAdapter(TemplateSizeSelector selector) {
        this.selector = selector;
    }

    @Override
    public void accept(String key, DynamicTemplate template) {
        selector.invoke(key, template);
    }
}
