/*
 * Handles a click on a size card for two screens, and type decides which one. Type 0 expects a
 * DynamicSizeFragment view holder; any other value expects a DynamicCollageCanvasSizeFragment.
 * Both paths highlight the clicked position, record selectedIndex, push the SKU into the item and
 * DynamicPCUManager, and redraw the preview.
 */
package com.zalrolix.screens.mydeals.upsell.product.dynamic.page;

import android.view.View;

import com.zalrolix.screens.mydeals.PCUOptionDisplayEntity;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItem;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItemManager;
import com.zalrolix.views.dialog.entity.BlanketEntity;

import java.util.HashMap;

public final class SizeOptionClickListener implements View.OnClickListener {
    /**
     * The cast of target depends on type, so pairing a type with the wrong target throws
     * ClassCastException.
     */
    public final int type;
    public final Object target;
    public final int position;
    public final BlanketEntity entity;

    public SizeOptionClickListener(Object target, int position, BlanketEntity entity, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        // The BlanketEntity is read through its PCUOptionDisplayEntity type only to reach skuInfo.
        PCUOptionDisplayEntity optionEntity = this.entity;
        switch (this.type) {
            case 0: {
                DynamicSizeFragment dynamicSizeFragment = ((DynamicSizeFragment.DynamicSizeViewHolder) this.target).getFragment();
                DynamicSizeFragment.DynamicSizeAdapter dynamicSizeAdapter = dynamicSizeFragment.sizeAdapter;
                dynamicSizeAdapter.selectedPosition = this.position;
                dynamicSizeAdapter.notifyDataSetChanged();
                dynamicSizeFragment.selectedIndex = this.position;
                MDProductFactory.MDSKUInfo skuInfo = optionEntity.skuInfo;
                // A card without skuInfo changes only the highlight; the item and the preview are
                // left as they were.
                if (skuInfo != null) {
                    DynamicItemManager.getInstance().getItem(dynamicSizeFragment.itemId).setSku(skuInfo.sku);
                    DynamicPCUManager.getInstance().setSelectedSku(skuInfo.sku);
                    View contentView = dynamicSizeFragment.contentLayout;
                    // contentLayout is null before the fragment's view exists, and then no redraw
                    // is attempted.
                    if (contentView != null) {
                        dynamicSizeFragment.renderLayout(contentView.getWidth(), dynamicSizeFragment.contentLayout.getHeight());
                    }
                }
                return;
            }
            default: {
                DynamicCollageCanvasSizeFragment dynamicCollageCanvasSizeFragment = (DynamicCollageCanvasSizeFragment) this.target;
                DynamicCollageCanvasSizeFragment.DynamicSizeAdapter dynamicSizeAdapter = dynamicCollageCanvasSizeFragment.sizeAdapter;
                if (dynamicSizeAdapter != null) {
                    dynamicSizeAdapter.selectedPosition = this.position;
                    dynamicSizeAdapter.notifyDataSetChanged();
                }
                dynamicCollageCanvasSizeFragment.selectedIndex = this.position;
                DynamicItem item = DynamicItemManager.getInstance().getItem(dynamicCollageCanvasSizeFragment.productItemId);
                MDProductFactory.MDSKUInfo skuInfo = optionEntity != null ? optionEntity.skuInfo : null;
                if (skuInfo != null) {
                    // Only with more than one template is each template entry passed to a
                    // TemplateSizeSelector built for this fragment and SKU.
                    if (DynamicPCUManager.getInstance().templates.size() > 1) {
                        HashMap hashMap = DynamicPCUManager.getInstance().templates;
                        if (hashMap != null) {
                            TemplateSizeSelector selector = new TemplateSizeSelector(dynamicCollageCanvasSizeFragment, skuInfo);
                            hashMap.forEach(new TemplateSizeSelectorAdapter(selector));
                        }
                    }
                    // The editing copy is preferred. If there is none, the stored item is
                    // registered under productItemId and that same reference is then edited.
                    DynamicItem dynamicItem = DynamicItemManager.getInstance().editingItems.get(dynamicCollageCanvasSizeFragment.productItemId);
                    if (dynamicItem == null) {
                        if (item != null) {
                            DynamicItemManager.getInstance().putEditingItem(item, dynamicCollageCanvasSizeFragment.productItemId);
                        }
                    } else {
                        item = dynamicItem;
                    }
                    if (item != null) {
                        // The template id is set to productItemId while the item's existing
                        // layoutId is kept.
                        item.setTemplate(dynamicCollageCanvasSizeFragment.productItemId, item.layoutId);
                        item.setSku(skuInfo.sku);
                        DynamicPCUManager.getInstance().setSelectedSku(skuInfo.sku);
                        // The chosen SKU is also stored on the fragment before the preview is
                        // rescaled.
                        dynamicCollageCanvasSizeFragment.m_frameSKU = skuInfo;
                        View previewView = dynamicCollageCanvasSizeFragment.previewView;
                        // previewView can be null before layout, and then no rescale is attempted.
                        if (previewView != null) {
                            dynamicCollageCanvasSizeFragment.setPreviewScale(previewView.getWidth(), dynamicCollageCanvasSizeFragment.previewView.getHeight());
                        }
                    }
                }
                return;
            }
        }
    }
}
