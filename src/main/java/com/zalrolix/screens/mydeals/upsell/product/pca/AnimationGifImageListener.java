/*
 * Callback for one slot of MDAnimationGifPCAActivity. When the slot's background bitmap loads, it
 * computes a cover-fit scale and centering offsets against previewContainer. It then loads that
 * slot's cart photos into their CustomPhotoView cells at 512x512, each with an InnerImageListener.
 * scale and the offsets are stored on the activity, so every slot that loads overwrites them.
 */
package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.graphics.Bitmap;
import android.view.View;

import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;
import com.zalrolix.common.MDResourceHelper;
import com.zalrolix.imagelib.imageloader.FPDisplayImageOptions;
import com.zalrolix.imagelib.imageloader.FPImageLoader;
import com.zalrolix.imagelib.imageloader.FPImageSize;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.base.MDBasePCUActivity;
import com.zalrolix.views.CustomPhotoView;

public final class AnimationGifImageListener implements MDResourceHelper.OnImageLoadedListener {

    public final MDAnimationGifPCAActivity activity;
    public final int index;

    public AnimationGifImageListener(MDAnimationGifPCAActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onImageLoaded(String s, View view, Bitmap bitmap) {
        this.activity.imageLoaded[index] = true;

        // Taking the larger ratio fills the container and crops the overflow. For a 1000x1000
        // container and a 500x800 bitmap, widthRatio is 2 and heightRatio is 1.25, so scale is 2,
        // offsetX is 0 and offsetY is (1600-1000)/2 = 300.
        float widthRatio = (float) activity.previewContainer.getWidth() / bitmap.getWidth();
        float heightRatio = (float) activity.previewContainer.getHeight() / bitmap.getHeight();

        activity.scale = Math.max(widthRatio, heightRatio);
        activity.scale = Math.max(widthRatio, heightRatio);
        activity.offsetX = ((bitmap.getWidth() * activity.scale - activity.previewContainer.getWidth()) / 2.0F);
        activity.offsetY = ((bitmap.getHeight() * activity.scale - activity.previewContainer.getHeight()) / 2.0F);

        for (int i = 0; i < activity.cartItems[index].length; i++) {
            String cartItemUrl = activity.cartItems[index][i].imagePath;
            // Local file paths and remote URLs use different display options held on the activity.
            FPDisplayImageOptions options = FileUtil.isLocalPath(cartItemUrl) ? activity.localImageOptions : activity.remoteImageOptions;
            CustomPhotoView photoView = activity.photoViews[index][i];
            MDAnimationGifPCAActivity.InnerImageListener listener = new MDAnimationGifPCAActivity.InnerImageListener(this.activity, index, i);
            // Clearing any running animation and the old drawable stops a previous photo from
            // showing while the new one loads.
            photoView.clearAnimation();
            photoView.setImageDrawable(null);
            FPImageLoader.getInstance().displayImage(cartItemUrl, photoView, new FPImageSize(512, 512), options, null, listener);
        }

        activity.isShowingPcu = true;
        // paintedPosted makes PAINTED go out at most once, however many slots load.
        if (activity.isResumed && activity.hasShown && !activity.paintedPosted) {
            activity.paintedPosted = true;
            MDBasePCUActivity.postChoice(MDUpsellManager.getInstance().getCurrentProductInfo().upsellType, "PAINTED");
        }
    }
}
