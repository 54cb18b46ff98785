/*
 * Redraws the preview of one cart item on the full-screen image page once a resource image has
 * finished loading. It uses the zoom captured at construction and reads the activity's photo view,
 * crop bounds, crop offsets and rotation at callback time. Every mode value takes the same steps,
 * and a null cart item draws nothing.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import android.graphics.Bitmap;
import android.view.View;

import com.alnoro.jallator.Cart;
import com.zalrolix.common.MDResourceHelper;

/**
 * Construction only stores the four values; drawing waits until onImageLoaded runs.
 */
public final class CartItemImageLoadedListener implements MDResourceHelper.OnImageLoadedListener {
    public final int mode;
    public final FPFullScreenImageActivity activity;
    public final Cart.CartItem cartItem;
    public final float zoom;

    public CartItemImageLoadedListener(FPFullScreenImageActivity fpFullScreenImageActivity, Cart.CartItem cartItem, float zoom, int mode) {
        this.mode = mode;
        this.activity = fpFullScreenImageActivity;
        this.cartItem = cartItem;
        this.zoom = zoom;
    }

    @Override
    public final void onImageLoaded(String str, View view, Bitmap bitmap) {
        // The loaded url, view and bitmap arguments are not read. The drawn state is the captured
        // item and zoom plus whatever crop and rotation the activity holds when the image arrives.
        switch (this.mode) {
            case 0:
                FPFullScreenImageActivity screen = this.activity;
                Cart.CartItem item = this.cartItem;
                if (item != null) {
                    screen.loadPreviewImage(item, screen.photoView, this.zoom, screen.cropBounds, screen.cropOffsets, screen.rotation);
                    return;
                }
                // A null item skips the redraw; getClass() only dereferences the activity, so a
                // null activity throws here.
                screen.getClass();
                return;
            default:
                FPFullScreenImageActivity defaultScreen = this.activity;
                Cart.CartItem defaultItem = this.cartItem;
                if (defaultItem != null) {
                    defaultScreen.loadPreviewImage(defaultItem, defaultScreen.photoView, this.zoom, defaultScreen.cropBounds, defaultScreen.cropOffsets, defaultScreen.rotation);
                    return;
                }
                defaultScreen.getClass();
                return;
        }
    }
}
