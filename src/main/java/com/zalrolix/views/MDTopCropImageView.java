package com.zalrolix.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for the full-screen upsell images. With scale-crop on, the image is scaled to cover
 * the whole view and is cropped at the bottom and evenly at the sides, so its top edge always shows;
 * with it off the view draws as an ordinary ImageView.
 */
public class MDTopCropImageView extends AppCompatImageView {

    private boolean needScaleCrop;

    public MDTopCropImageView(Context context) {
        super(context);
    }

    public MDTopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MDTopCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns the top-anchored cover scaling on or off. */
    public void setNeedScaleCrop(boolean needScaleCrop) {
        this.needScaleCrop = needScaleCrop;
        if (needScaleCrop) {
            setScaleType(ScaleType.MATRIX);
            applyTopCrop();
        }
        requestLayout();
        invalidate();
    }

    public boolean isNeedScaleCrop() {
        return needScaleCrop;
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (needScaleCrop) {
            applyTopCrop();
        }
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (needScaleCrop) {
            applyTopCrop();
        }
    }

    private void applyTopCrop() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        // The larger ratio covers the view; the image is centred horizontally and kept at the top.
        float scale = Math.max((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
        float dx = (viewWidth - drawableWidth * scale) / 2f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, 0f);
        setImageMatrix(matrix);
    }
}
