package com.zalrolix.screens.mydeals.upsell.base;

import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;
import com.zalrolix.common.MDCart;

/**
 * The answer of the local file check of a cart item's image (MDBaseUpsellActivity
 * verifyLocalFilesModified): a changed or missing file makes the item's preview and upload stale,
 * so they are made again from the file. Kind 0 is the check before checkout.
 */
class CartItemFileCallback implements FileUtil.FileModifiedCallback {
    public final MDCart.MDCartItem item;
    public final int kind;

    CartItemFileCallback(MDCart.MDCartItem item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean modified) {
        if (modified) {
            item.previewImage = null;
            item.isUploaded = false;
        }
    }
}
