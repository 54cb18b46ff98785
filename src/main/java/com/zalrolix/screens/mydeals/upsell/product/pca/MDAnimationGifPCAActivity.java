/*
 * The animated upsell screen: each SKU of the current product is one slot (one frame of the
 * animation), its product image the background and the cart's photos in its photo rects; the
 * slots are shown in turn. AnimationGifImageListener takes a
 * slot's background and loads its photos; InnerImageListener places each photo in its rect, in
 * the background's pixels scaled and centred as the background is cropped to the container.
 */
package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalrolix.common.MDCart;
import com.zalrolix.common.MDCart.MDCartItem;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.imagelib.imageloader.FPDisplayImageOptions;
import com.zalrolix.imagelib.imageloader.FPImageScaleType;
import com.zalrolix.imagelib.imageloader.FPImageSize;
import com.zalrolix.imagelib.imageloader.FPSimpleImageLoadingListener;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory.MDProductInfo;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory.MDSKUInfo;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.MDBasePCUActivity;
import com.zalrolix.views.CustomPhotoView;

import java.util.ArrayList;

public class MDAnimationGifPCAActivity extends MDBasePCUActivity {
    /** How long each slot stays on screen, in ms. */
    private static final int FRAME_MS = 1000;

    public ViewFlipper previewContainer;
    public MDProductInfo productInfo;
    public MDSKUInfo[] slots;
    public boolean[] imageLoaded;
    public MDCartItem[][] cartItems;
    public CustomPhotoView[][] photoViews;
    /** The background's scale and crop offsets in the container, set by AnimationGifImageListener. */
    public float scale;
    public float offsetX;
    public float offsetY;
    public FPDisplayImageOptions localImageOptions;
    public FPDisplayImageOptions remoteImageOptions;
    public boolean paintedPosted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        startOnCreateTrace(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.md_activity_animation_gif_pca);

        productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (productInfo == null || productInfo.skuList.isEmpty() || productInfo.skuList.get(0) == null) {
            goBack(true);
            return;
        }
        FPDisplayImageOptions.Builder builder = new FPDisplayImageOptions.Builder();
        builder.cacheInMemory = true;
        builder.considerExifParams = true;
        builder.imageScaleType = FPImageScaleType.IN_SAMPLE_POWER_OF_2;
        localImageOptions = builder.build();
        builder.cacheOnDisk = true;
        remoteImageOptions = builder.build();

        previewContainer = findViewById(R.id.preview_container);
        previewContainer.setFlipInterval(FRAME_MS);
        previewContainer.startFlipping();
        slots = productInfo.skuList.toArray(new MDSKUInfo[0]);
        imageLoaded = new boolean[slots.length];
        cartItems = new MDCartItem[slots.length][];
        photoViews = new CustomPhotoView[slots.length][];
        // The cart's photos fill the rects slot after slot, starting over when they run out.
        ArrayList<MDCartItem> cart = MDCart.getInstance().getCartItems();
        int next = 0;
        for (int s = 0; s < slots.length; s++) {
            int cells = cart.isEmpty() ? 0 : slots[s].photoRects.length;
            cartItems[s] = new MDCartItem[cells];
            photoViews[s] = new CustomPhotoView[cells];
            FrameLayout frame = new FrameLayout(this);
            ImageView background = new ImageView(this);
            background.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.addView(background, new FrameLayout.LayoutParams(-1, -1));
            for (int i = 0; i < cells; i++) {
                cartItems[s][i] = cart.get(next++ % cart.size());
                photoViews[s][i] = new CustomPhotoView(this);
                photoViews[s][i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                frame.addView(photoViews[s][i], new FrameLayout.LayoutParams(0, 0));
            }
            previewContainer.addView(frame, new FrameLayout.LayoutParams(-1, -1));
            FPImageSize size = slots[s].designSize == null ? null
                    : new FPImageSize((int) slots[s].designSize.width, (int) slots[s].designSize.height);
            final int slot = s;
            // The listener fits the page to the container, so the page loads once the container has its size.
            previewContainer.post(() -> MDResourceHelper.getInstance().loadImage(slots[slot].imageUrl, size, background, -1,
                    new AnimationGifImageListener(this, slot)));
        }

        Button personalizeButton = findViewById(R.id.button_personalize);
        styleButton(slots[0], personalizeButton);
        styleStrikeThroughText(slots[0], (TextView) findViewById(R.id.txt_nothanks));
        postChoice(productInfo.upsellType, "SEEN");
        stopOnCreateTrace();
    }

    @Override
    public void onResume() {
        startOnResumeTrace();
        super.onResume();
        hasShown = true;
        if (isShowingPcu && !paintedPosted) {
            paintedPosted = true;
            postChoice(MDUpsellManager.getInstance().getCurrentProductInfo().upsellType, "PAINTED");
        }
        stopOnResumeTrace();
    }

    @Override
    public void onBackPressedV2() {
    }

    /** Places one photo in its rect of its slot, once the photo is in its view. */
    public static final class InnerImageListener extends FPSimpleImageLoadingListener {
        private final MDAnimationGifPCAActivity activity;
        private final int slot;
        private final int index;

        public InnerImageListener(MDAnimationGifPCAActivity activity, int slot, int index) {
            this.activity = activity;
            this.slot = slot;
            this.index = index;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            Rect rect = activity.slots[slot].photoRects[index];
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.leftMargin = Math.round(rect.left * activity.scale - activity.offsetX);
            params.topMargin = Math.round(rect.top * activity.scale - activity.offsetY);
            params.width = Math.round(rect.width() * activity.scale);
            params.height = Math.round(rect.height() * activity.scale);
            view.setLayoutParams(params);
        }
    }
}
