package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.graphics.Bitmap;

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.zalrolix.common.MDCart;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;

/**
 * Builds, off the UI thread, the preview of a cart item from its loaded photo: a copy scaled so
 * that its longer side is at most {@link #MAX_SIDE} pixels. The item keeps it, and it becomes the
 * preview MDUpsellManager shares with the items that follow.
 */
public final class PreviewImageTask implements Runnable {
    public static final int MAX_SIDE = 512;

    public final Bitmap bitmap;
    public final MDCart.MDCartItem cartItem;

    public PreviewImageTask(Bitmap bitmap, MDCart.MDCartItem cartItem) {
        this.bitmap = bitmap;
        this.cartItem = cartItem;
    }

    @Override
    public void run() {
        try {
            if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                return;
            }
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap preview = Bitmap.createScaledBitmap(bitmap, width, height, true);
            cartItem.previewImage = preview;
            MDUpsellManager.getInstance().previewImage = preview;
        } catch (Exception e) {
            LoggerUtil.logException("exception:", e);
        }
    }
}
