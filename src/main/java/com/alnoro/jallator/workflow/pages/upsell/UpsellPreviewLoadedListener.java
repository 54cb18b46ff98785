/*
 * Builds the multi-piece preview once an image has loaded. For each angle in pieceAnglesB it picks
 * a cart item from a pool of three, adds a new photo view to the piece frame and draws the item
 * with that piece's crop rectangle and angle. The pool mixes the two kinds of cart item and pads
 * short groups by repeating their last entry.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import android.graphics.Bitmap;
import android.view.View;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.workflow.pages.selectsize.CustomPhotoView;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;

import java.util.ArrayList;
import java.util.List;

public final class UpsellPreviewLoadedListener implements MDResourceHelper.OnImageLoadedListener {
    public final FPFullScreenImageActivity activity;
    public final float zoom;

    public UpsellPreviewLoadedListener(FPFullScreenImageActivity activity, float zoom) {
        this.activity = activity;
        this.zoom = zoom;
    }

    @Override
    public final void onImageLoaded(String str, View view, Bitmap bitmap) {
        // The pool is rebuilt from the cart on every pass, so each piece sees the same selection
        // and only the index i changes.
        for (int i = 0; i < FPFullScreenImageActivity.pieceAnglesB.length; i++) {
            List allLandscapeItems = new ArrayList();
            List allPortraitItems = new ArrayList();
            ArrayList cartItems = new ArrayList();
            cartItems.addAll(Cart.getInstance().getItems());
            for (int itemIndex = 0; itemIndex < cartItems.size(); itemIndex++) {
                Cart.CartItem cartItem = (Cart.CartItem) cartItems.get(itemIndex);
                // Items for which isLandscapeNonSquare() is false go to allLandscapeItems, and the
                // rest go to allPortraitItems.
                if (!cartItem.isLandscapeNonSquare()) {
                    allLandscapeItems.add(cartItem);
                } else {
                    allPortraitItems.add(cartItem);
                }
            }
            List previewItems = new ArrayList();
            // With both groups present the pool is two allLandscapeItems entries plus the first
            // allPortraitItems entry. Indexes past the end repeat the last item, so one entry L
            // with a portrait entry P gives [L, L, P].
            if (!(allLandscapeItems.isEmpty() || allPortraitItems.isEmpty())) {
                for (int itemIndex = 0; itemIndex < 2; itemIndex++) {
                    previewItems.add((Cart.CartItem) allLandscapeItems.get(itemIndex < allLandscapeItems.size() ? itemIndex : allLandscapeItems.size() - 1));
                }
                previewItems.add((Cart.CartItem) allPortraitItems.get(0));
            } else if (!allLandscapeItems.isEmpty() && allPortraitItems.isEmpty()) {
                for (int itemIndex = 0; itemIndex < 3; itemIndex++) {
                    previewItems.add((Cart.CartItem) allLandscapeItems.get(itemIndex < allLandscapeItems.size() ? itemIndex : allLandscapeItems.size() - 1));
                }
            }
            // With only allPortraitItems, the same padding to three entries applies.
            if (allLandscapeItems.isEmpty() && !allPortraitItems.isEmpty()) {
                int cartItemCount = 0;
                while (cartItemCount < 3) {
                    previewItems.add((Cart.CartItem) allPortraitItems.get(cartItemCount < allPortraitItems.size() ? cartItemCount : allPortraitItems.size() - 1));
                    cartItemCount++;
                }
            }
            // Only an empty cart leaves the pool empty, since any non-empty cart fills one branch
            // above; the size check below then skips drawing.
            if (previewItems.size() == 0) {
                previewItems = Cart.getInstance().getItems();
            }
            if (previewItems.size() > 0) {
                // Piece i uses pool entry i, clamped to the last entry when there are more angles
                // than entries: angle 4 with a pool of 3 uses entry 2.
                Cart.CartItem cartItem2 = (Cart.CartItem) previewItems.get(i < previewItems.size() ? i : previewItems.size() - 1);
                CustomPhotoView photoView = new CustomPhotoView(this.activity);
                this.activity.pieceFrameLayout.addView(photoView);
                // The current upsell product must have at least one SKU, or get(0) throws.
                MDProductFactory.MDSKUInfo skuInfo = (MDProductFactory.MDSKUInfo) UpsellManager.getInstance().productInfo.skuList.get(0);
                FPFullScreenImageActivity fpFullScreenImageActivity = this.activity;
                // Each piece gets its own crop rectangle cropRects[i] and angle pieceAnglesB[i],
                // but all pieces share cropOffsets and the constructor's zoom. cropRects needs at
                // least as many entries as pieceAnglesB.
                fpFullScreenImageActivity.loadPreviewImage(cartItem2, photoView, this.zoom, fpFullScreenImageActivity.cropRects[i], fpFullScreenImageActivity.cropOffsets, FPFullScreenImageActivity.pieceAnglesB[i]);
            }
        }
    }
}
