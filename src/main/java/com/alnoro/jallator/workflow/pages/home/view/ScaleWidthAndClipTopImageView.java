package com.alnoro.jallator.workflow.pages.home.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Scales the drawable so it covers the whole view and centres it horizontally. By default it is
 * pinned to the bottom edge, clipping the top; with clipBottom it is pinned to the top edge
 * instead.
 */
public class ScaleWidthAndClipTopImageView extends AppCompatImageView {
    public boolean clipBottom = false;

    public float scaleWidth = 0;
    public float scaleHeight = 0;
    public float offsetX = 0;
    public float offsetY = 0;

    public interface FrameCompleteListener {
    }

    public ScaleWidthAndClipTopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The matrix built in setFrame only takes effect under the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
    }

    public ScaleWidthAndClipTopImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public Rect getClickRec(){
        return new Rect(0, 0, 0, 0);
    }

    public void setClipBottom(boolean clipBottom) {
        this.clipBottom = clipBottom;
        // Triggers a new layout so setFrame recomputes the translation for the new mode.
        requestLayout();
    }

    @Override
    public final boolean setFrame(int l, int t, int r, int b) {
        // Without a drawable there is no intrinsic size, so scale and offsets keep their previous
        // values.
        if (getDrawable() == null) {
            return super.setFrame(l, t, r, b);
        }

        float viewWidth = r - l;
        float viewHeight = b - t;
        float drawableWidth = getDrawable().getIntrinsicWidth();
        float drawableHeight = getDrawable().getIntrinsicHeight();
        // First, scale the drawable so that it covers the whole view
        if ((viewWidth / viewHeight) < (drawableWidth / drawableHeight)) {

            // The view is narrower than the drawable, so match the heights
            scaleHeight = viewHeight;
            // Example: a 100x200 view with a 400x400 drawable gives 0.5 < 1, so the image becomes
            // 200x200 with factor 0.5.
            scaleWidth = drawableWidth * scaleHeight / drawableHeight;
        } else {
            // Else it means the ImageView is a bit fatter than expected, align its width with ImageView
            scaleWidth = viewWidth;
            scaleHeight = drawableHeight * scaleWidth / drawableWidth;
        }
        // Second, we want to get scale factor
        float scaleFactor = scaleWidth / drawableWidth;
        // Third, we take the image matrix then modify it
        Matrix matrix = getImageMatrix();
        // Scale and translate and give it right position

        float dxt = 0;
        float dyd = 0;

        matrix.setScale(scaleFactor, scaleFactor);

        if (clipBottom) {
            // Negative when the scaled image is wider than the view; in the example it is
            // (100-200)/2 = -50, cutting equal amounts from both sides.
            dxt = (viewWidth - scaleWidth) / 2;
            dyd = 0;
            matrix.postTranslate(dxt, dyd);
        } else {
            dxt = (viewWidth - scaleWidth) / 2;
            // Zero or negative; this moves the image up so its bottom meets the view's bottom and
            // the overflow is cut from the top.
            dyd = (viewHeight - scaleHeight);
            matrix.postTranslate(dxt, dyd);
        }

        // At the end, refresh the new Matrix
        setImageMatrix(matrix);

        // Kept so getOffsetX/getOffsetY report the translation actually applied.
        offsetX = dxt;
        offsetY = dyd;

        return super.setFrame(l, t, r, b);
    }

    public float getScaleW() {
        return scaleWidth;
    }

    public float getScaleH() {
        return scaleHeight;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }
}
