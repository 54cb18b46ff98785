/*
 * Per-photo load listener that places the loaded bitmap into slot index. If this is the last cart
 * item and the cart has fewer items than slots, it reuses the same bitmap and cart item for every
 * remaining slot. For example, 2 items and 4 slots: index 1 fills slots 1, 2 and 3.
 */
package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.graphics.Bitmap;
import android.view.View;

import com.zalrolix.common.MDCart;
import com.zalrolix.imagelib.imageloader.FPSimpleImageLoadingListener;

import java.util.ArrayList;

class MDPBEmailAndPOActivity$4 extends FPSimpleImageLoadingListener {
    public final MDPBEmailAndPOActivity activity;
    /**
     * The same list is shared by every listener created in setupPhotoViews and is read by
     * position.
     */
    public final ArrayList cartItems;
    public final int index;

    public MDPBEmailAndPOActivity$4(MDPBEmailAndPOActivity activity, ArrayList arrayList, int i) {
        super();
        this.activity = activity;
        this.cartItems = arrayList;
        this.index = i;
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap photo) {
        int i;
        MDPBEmailAndPOActivity.applyPhotoToFrame(this.activity, photo, this.index, (MDCart.MDCartItem) this.cartItems.get(this.index));
        // 购物车照片不足时，用最后一张填满剩余的位置
        if (this.index == this.cartItems.size() - 1 && this.cartItems.size() < this.activity.photoCount) {
            for (i = this.index + 1; i < this.activity.photoCount; i++) {
                MDPBEmailAndPOActivity.applyPhotoToFrame(this.activity, photo, i, (MDCart.MDCartItem) this.cartItems.get(this.index));
            }
        }
    }
}
