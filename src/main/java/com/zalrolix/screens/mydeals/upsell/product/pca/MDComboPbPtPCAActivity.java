package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.ParallelExecutor;
import com.zalrolix.common.MDCart;
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase;
import com.zalrolix.imagelib.imageloader.FPSimpleImageLoadingListener;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.swbusiness.utils.MDBasePhotoEditHelper;
import com.zalrolix.views.CustomPhotoView;

/**
 * The photo book + photo tiles combo PCA: the cart's photos drawn into the combo's slots over the
 * current upsell product's background.
 */
public class MDComboPbPtPCAActivity extends MDStaticPCAActivity {
    /**
     * The combo's photo slots in design units, their frame margins, and each slot's rotation in
     * degrees; index-aligned with photoViews (read by PhotoSlotLoadingListener).
     */
    public static Rect[] imageRects;
    public static int[][] dstMargins;
    public static float[] rotations;

    /**
     * A cart item without a preview image gets one built from its loaded photo.
     */
    public boolean shouldGeneratePreview;

    /**
     * Places a loaded photo into slot index of the activity: it sizes the slot view, crops the bitmap
     * to the edit-helper placement and sets the frame geometry.
     */
    static class PhotoSlotLoadingListener extends FPSimpleImageLoadingListener {
        public final MDComboPbPtPCAActivity activity;
        public final float scale;
        public final int index;
        public final MDCart.MDCartItem cartItem;

        public PhotoSlotLoadingListener(MDComboPbPtPCAActivity activity, float scale, int index, MDCart.MDCartItem cartItem) {
            this.activity = activity;
            this.scale = scale;
            this.index = index;
            this.cartItem = cartItem;
        }

        @Override
        public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed load clears the slot and skips the layout.
            if (loadedImage == null) {
                this.activity.photoViews[this.index].setImageBitmap(null);
                return;
            }
            try {
                // Preview work never stops the layout below. A shared manager preview is reused;
                // otherwise one is built off the UI thread.
                if (!this.cartItem.hasPreviewImage() && this.activity.shouldGeneratePreview) {
                    if (MDUpsellManager.getInstance().previewImage == null) {
                        ParallelExecutor.execute(new PreviewImageTask(loadedImage, this.cartItem));
                    } else {
                        this.cartItem.previewImage = MDUpsellManager.getInstance().previewImage;
                    }
                }
            } catch (Exception e) {
                LoggerUtil.logException("exception:", e);
            }
            // Slot bounds are imageRects scaled and truncated to int: a 300-wide rect at scale 1.5
            // gives 450.
            FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams((int) (((float) MDComboPbPtPCAActivity.imageRects[this.index].width()) * this.scale), (int) (((float) MDComboPbPtPCAActivity.imageRects[this.index].height()) * this.scale));
            imageLayoutParams.leftMargin = (int) (((float) MDComboPbPtPCAActivity.imageRects[this.index].left) * this.scale);
            imageLayoutParams.topMargin = (int) (((float) MDComboPbPtPCAActivity.imageRects[this.index].top) * this.scale);
            this.activity.photoViews[this.index].setLayoutParams(imageLayoutParams);
            // Frame margins use the same scale as the slot bounds.
            float[] currentDstMarginWithScale = new float[MDComboPbPtPCAActivity.dstMargins[this.index].length];
            for (int i = 0; i < MDComboPbPtPCAActivity.dstMargins[this.index].length; i++) {
                currentDstMarginWithScale[i] = ((float) MDComboPbPtPCAActivity.dstMargins[this.index][i]) * this.scale;
            }
            MDBasePhotoEditHelper photoEditHelper = this.cartItem.createPhotoEditHelper("1x1", new SizeF((float) imageLayoutParams.width, (float) imageLayoutParams.height), new SizeF((float) imageLayoutParams.width, (float) imageLayoutParams.height), new PhotoEditHelperBase.BitmapObject(loadedImage.getWidth(), loadedImage.getHeight(), 4));
            this.cartItem.getImageMetaKeys();
            // Only the first photo's colour effect is carried into the helper.
            if (this.cartItem.getImageMetaKeys().size() > 0) {
                PhotoEditHelperBase.ImageMeta meta = this.cartItem.getImageMeta(this.cartItem.getImageMetaKeys().get(0));
                if (meta != null) {
                    photoEditHelper.imageMeta.colorEffect = meta.colorEffect;
                }
            }
            PhotoEditHelperBase.ImageMeta orig = photoEditHelper.calculateImageMeta();
            Matrix m = new Matrix(photoEditHelper.getMatrix(orig));
            // The view size is converted to source pixels by dividing by orig.scale: a 450 px view at
            // scale 1.5 covers 300 bitmap pixels.
            int w = (int) (((float) imageLayoutParams.width) / orig.scale);
            int h = (int) (((float) imageLayoutParams.height) / orig.scale);
            int x = (int) Math.abs(orig.getOffsetX() / orig.scale);
            int y = (int) Math.abs(orig.getOffsetY() / orig.scale);
            // size limits use the clamped offsets
            if (x >= loadedImage.getWidth()) {
                x = 0;
            }
            if (y >= loadedImage.getHeight()) {
                y = 0;
            }
            if (x + w > loadedImage.getWidth()) {
                w = loadedImage.getWidth() - x;
            }
            if (y + h > loadedImage.getHeight()) {
                h = loadedImage.getHeight() - y;
            }
            // The crop also applies the original image matrix, with filtering on.
            Bitmap croppedImage = Bitmap.createBitmap(loadedImage, x, y, w, h, m, true);
            try {
                // Canvas needs a mutable bitmap, so the crop is copied as ARGB_8888 and filled white
                // (-1) first, putting transparent pixels on white. If this fails, the uncopied crop is
                // shown.
                Bitmap bmpCopy = croppedImage.copy(Bitmap.Config.ARGB_8888, true);
                Canvas c = new Canvas(bmpCopy);
                c.drawColor(-1);
                c.drawBitmap(croppedImage, 0.0f, 0.0f, null);
                croppedImage = bmpCopy;
            } catch (Exception e) {
                LoggerUtil.logException("exception:", e);
            }
            this.activity.photoViews[this.index].setImageBitmap(croppedImage);
            // 1 = grayscale, 2 = sepia
            if (orig.colorEffect == 1) {
                this.activity.photoViews[this.index].setImageDrawable(PhotoEditHelperBase.grayBitmap(this.activity.getResources(), (BitmapDrawable) this.activity.photoViews[this.index].getDrawable()));
            } else if (orig.colorEffect == 2) {
                this.activity.photoViews[this.index].setImageDrawable(PhotoEditHelperBase.sepiaBitmap(this.activity.photoViews[this.index].getResources(), (BitmapDrawable) this.activity.photoViews[this.index].getDrawable()));
            }
            this.activity.photoViews[this.index].setCustomPhotoViewMode(CustomPhotoView.Mode.FRAME_MODE);
            this.activity.photoViews[this.index].setSrcRect(new RectF(0.0f, 0.0f, (float) imageLayoutParams.width, (float) imageLayoutParams.height));
            this.activity.photoViews[this.index].setDstMargins(currentDstMarginWithScale);
            this.activity.photoViews[this.index].setRotation(MDComboPbPtPCAActivity.rotations[this.index]);
        }
    }
}
