/*
 * Sizes and fills the upsell preview once its photo has loaded. The frame rectangle is grown by
 * the first SKU's print margins, converted into frame units. deviceScale turns it into pixel
 * layout parameters for photoView, and it is used to build the edit helper that photoView renders
 * with the frame rotation and scaled paddings. When the activity's sourceScreen is 15, the image
 * is also shown whole and cut into one view per PhotoFrameTemplate piece origin, each placed in
 * pieceFrameLayout by positionPhotoView.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.workflow.pages.edit.UpsellPhotoEditHelper;
import com.alnoro.jallator.workflow.pages.selectsize.CustomPhotoView;
import com.alnoro.wrenda.commonlibrary.model.SizeF;
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase;
import com.zalrolix.imagelib.imageloader.FPSimpleImageLoadingListener;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper;
import com.zalrolix.screens.mydeals.upsell.template.PhotoFrameTemplate;

class PreviewImageCallback extends FPSimpleImageLoadingListener {
    public final FPFullScreenImageActivity activity;
    /**
     * This is the target area before device scaling; its width against its height also decides
     * whether the canvas is treated as reverted.
     */
    public final Rect frameRect;
    public final CustomPhotoView photoView;
    public final float deviceScale;
    public final Cart.CartItem item;
    /**
     * Padding values in frame units; each is scaled by deviceScale and passed to setupPhoto in the
     * same order.
     */
    public final int[] cornersIconFinal;
    public final float frameRotation;

    public PreviewImageCallback(FPFullScreenImageActivity activity, Rect frameRect, CustomPhotoView photoView, float deviceScale,
            Cart.CartItem item, int[] cornersIconFinal, float frameRotation) {
        this.activity = activity;
        this.frameRect = frameRect;
        this.photoView = photoView;
        this.deviceScale = deviceScale;
        this.item = item;
        this.cornersIconFinal = cornersIconFinal;
        this.frameRotation = frameRotation;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        float shortEdge;
        float longEdge;
        float inflateX;
        float inflateY;
        if (loadedImage != null) {
            float inflatedShortEdge;
            float inflatedLongEdge;
            // Print sizes are strings, so a non-numeric value throws NumberFormatException out of
            // this method. h takes printWidth and w takes printHeight.
            MDProductFactory.MDSKUInfo skuInfo = UpsellManager.getInstance().productInfo.skuList.get(0);
            float h = Float.parseFloat(skuInfo.printWidth);
            float w = Float.parseFloat(skuInfo.printHeight);
            float canvasWidth = (float) skuInfo.canvasWidth;
            float canvasHeight = (float) skuInfo.canvasHeight;
            // These are the margins on both sides, so twice each one-sided margin.
            float rwM = (float) (skuInfo.marginX * 2.0d);
            float rhM = (float) (skuInfo.marginY * 2.0d);
            boolean needReverted = false;
            // The canvas is reverted when its orientation differs from the frame's, e.g. a 300x200
            // frame over an 800x1200 canvas. A square frame or a square canvas never reverts.
            if (this.frameRect.width() > this.frameRect.height() && canvasWidth < canvasHeight) {
                needReverted = true;
            }
            if (this.frameRect.width() < this.frameRect.height() && canvasWidth > canvasHeight) {
                needReverted = true;
            }
            // After this branch, canvasWidth and canvasHeight hold the total x and y margins,
            // swapped when reverted, so each lines up with the frame's own width and height.
            if (needReverted) {
                inflatedShortEdge = canvasHeight;
                inflatedLongEdge = canvasWidth;
                shortEdge = w;
                longEdge = h;
                canvasWidth = rhM;
                canvasHeight = rwM;
            } else {
                inflatedShortEdge = canvasWidth;
                inflatedLongEdge = canvasHeight;
                shortEdge = h;
                longEdge = w;
                canvasWidth = rwM;
                canvasHeight = rhM;
            }
            // A zero canvas edge gives no growth, instead of an infinite float from the division.
            // Otherwise the margin is scaled by frame size over canvas size: a frame width of 300,
            // canvas 1200 and marginX 60 give 300 / 1200 * 120 = 30.
            if (inflatedShortEdge == 0.0f) {
                inflateX = 0.0f;
            } else {
                inflateX = (((float) this.frameRect.width()) / inflatedShortEdge) * canvasWidth;
            }
            if (inflatedLongEdge == 0.0f) {
                inflateY = 0.0f;
            } else {
                inflateY = (((float) this.frameRect.height()) / inflatedLongEdge) * canvasHeight;
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.photoView.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            // The view grows by the whole margin and moves back by half of it, so it stays centred
            // on the frame. With inflateX 30, left 100 and deviceScale 2, width is 660 and
            // leftMargin is 170.
            lp.width = (int) ((((float) this.frameRect.width()) + inflateX) * this.deviceScale);
            lp.height = (int) ((((float) this.frameRect.height()) + inflateY) * this.deviceScale);
            lp.leftMargin = (int) ((this.frameRect.left - inflateX / 2.0f) * this.deviceScale);
            lp.topMargin = (int) ((this.frameRect.top - inflateY / 2.0f) * this.deviceScale);
            this.photoView.setLayoutParams(lp);
            BaseSizeTypesHelper.SizeTypeDescription mugSize = BaseSizeTypesHelper.createSizeDescription(skuInfo.getName(), (int) (shortEdge * longEdge), Math.round(shortEdge), Math.round(longEdge), shortEdge, longEdge, 105);
            float mugWidth = mugSize.widthInches;
            float mugHeight = mugSize.heightInches;
            UpsellPhotoEditHelper helper;
            // These three types use the view's pixel size as both sizes; the other types pass the
            // size description's inches as the first size.
            if (UpsellManager.getInstance().productInfo.upsellType == MD_UPSELL_TYPE.JOURNAL || UpsellManager.getInstance().productInfo.upsellType == MD_UPSELL_TYPE.ORNAMENT || UpsellManager.getInstance().productInfo.upsellType == MD_UPSELL_TYPE.WOODENHEART) {
                helper = this.item.createEditHelper(mugSize.name, new SizeF((float) lp.width, (float) lp.height), new SizeF((float) lp.width, (float) lp.height), new PhotoEditHelperBase.BitmapObject(loadedImage.getWidth(), loadedImage.getHeight(), 4));
            } else {
                helper = this.item.createEditHelper(mugSize.name, new SizeF(mugWidth, mugHeight), new SizeF((float) lp.width, (float) lp.height), new PhotoEditHelperBase.BitmapObject(loadedImage.getWidth(), loadedImage.getHeight(), 4));
            }
            float[] paddings = new float[this.cornersIconFinal.length];
            for (int i = 0; i < this.cornersIconFinal.length; i++) {
                paddings[i] = this.cornersIconFinal[i] * this.deviceScale;
            }
            this.photoView.setupPhoto(helper, loadedImage, new RectF(0.0f, 0.0f, (float) lp.width, (float) lp.height), this.frameRotation, paddings);
            if (this.activity.sourceScreen == 15) {
                PointF actualDiff = new PointF(inflateX, inflateY);
                this.activity.pieceFrameLayout.setVisibility(View.VISIBLE);
                CustomPhotoView wholePhotoView = new CustomPhotoView(this.activity);
                this.activity.pieceFrameLayout.addView(wholePhotoView);
                // Slot 0 of cropRects and pieceAnglesA belongs to the whole view, which gets the
                // margin growth as its offset and all-zero paddings.
                FPFullScreenImageActivity.positionPhotoView(this.item, wholePhotoView, this.deviceScale, this.activity.cropRects[0], new int[]{0, 0, 0, 0, 0, 0, 0, 0}, FPFullScreenImageActivity.pieceAnglesA[0], actualDiff, loadedImage, false);
                PhotoEditHelperBase.ImageMeta meta = helper.imageMeta;
                Matrix matrix = new Matrix(helper.getImageMatrix(meta));
                // The activity's photoView pixel size, less the margin growth, divided by the
                // image scale gives the crop size in bitmap pixels. The start takes half the
                // margin off the image offset in the same way.
                int newWidth = (int) ((((float) this.activity.photoView.getLayoutParams().width) - (actualDiff.x * this.deviceScale)) / meta.scale);
                int newHeight = (int) ((((float) this.activity.photoView.getLayoutParams().height) - (actualDiff.y * this.deviceScale)) / meta.scale);
                int startX = (int) Math.abs((meta.getOffsetX() - ((actualDiff.x * this.deviceScale) / 2.0f)) / meta.scale);
                int startY = (int) Math.abs((meta.getOffsetY() - ((actualDiff.y * this.deviceScale) / 2.0f)) / meta.scale);
                // A start at or beyond the image edge is reset to 0.
                int x = startX >= loadedImage.getWidth() ? 0 : startX;
                int y = startY >= loadedImage.getHeight() ? 0 : startY;
                // The crop is cut so it ends at the bitmap edge; Bitmap.createBitmap throws for a
                // region past the source. E.g. width 1000, x 900 and newWidth 300 give 100.
                if (newWidth + x > loadedImage.getWidth()) {
                    newWidth = loadedImage.getWidth() - x;
                }
                if (newHeight + y > loadedImage.getHeight()) {
                    newHeight = loadedImage.getHeight() - y;
                }
                // The helper's matrix is applied to the region, so the result can differ from
                // newWidth by newHeight, and ratio below is read from the result.
                Bitmap bitmap = Bitmap.createBitmap(loadedImage, x, y, newWidth, newHeight, matrix, true);
                RectF[] pieceRects = PhotoFrameTemplate.pieceRects;
                // Piece 2 is the reference for all pieces: its rect less its insets gives the
                // inner size a by b, and its width sets ratio, the bitmap pixels per piece-rect
                // unit.
                float a = pieceRects[2].width() - PhotoFrameTemplate.pieceWidthInsets[2];
                float b = pieceRects[2].height() - PhotoFrameTemplate.pieceHeightInsets[2];
                float w_new = PhotoFrameTemplate.pieceSize.x;
                float h_new = PhotoFrameTemplate.pieceSize.y;
                float ratio = ((float) bitmap.getWidth()) / pieceRects[2].width();
                // pieceIndex starts at 1 to skip the whole view's slot, so cropRects and
                // pieceAnglesA each need one more entry than pieceOrigins.
                for (int pieceIndex = 1; pieceIndex <= PhotoFrameTemplate.pieceOrigins.length; pieceIndex++) {
                    Point point = PhotoFrameTemplate.pieceOrigins[pieceIndex - 1];
                    float x_ = (float) point.x;
                    float y_ = (float) point.y;
                    int cropW = (int) (w_new * ratio);
                    int cropH = (int) (h_new * ratio);
                    // Each crop is centred in the inner area and shifted by its origin. With ratio
                    // 3, a 180, a piece width of 50 and origin x 20, cropW is 150 and startX is
                    // (65 + 20) * 3 = 255.
                    startX = (int) Math.abs((((a - w_new) / 2.0f) + x_) * ratio);
                    startY = (int) Math.abs((((b - h_new) / 2.0f) + y_) * ratio);
                    x = startX >= bitmap.getWidth() ? 0 : startX;
                    y = startY >= bitmap.getHeight() ? 0 : startY;
                    if (cropW + x > bitmap.getWidth()) {
                        cropW = bitmap.getWidth() - x;
                    }
                    if (cropH + y > bitmap.getHeight()) {
                        cropH = bitmap.getHeight() - y;
                    }
                    // Pieces take no matrix, because bitmap already carries the transform.
                    Bitmap drawableCrop = Bitmap.createBitmap(bitmap, x, y, cropW, cropH);
                    CustomPhotoView pieceView = new CustomPhotoView(this.activity);
                    this.activity.pieceFrameLayout.addView(pieceView);
                    FPFullScreenImageActivity.positionPhotoView(this.item, pieceView, this.deviceScale, this.activity.cropRects[pieceIndex], new int[]{0, 0, 0, 0, 0, 0, 0, 0}, FPFullScreenImageActivity.pieceAnglesA[pieceIndex], new PointF(0.0f, 0.0f), drawableCrop, true);
                }
            }
        }
    }
}
