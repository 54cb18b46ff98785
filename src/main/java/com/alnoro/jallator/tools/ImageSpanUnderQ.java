/*
 * An ImageSpan that works out its own vertical offset before drawing its drawable. The drawable is
 * held in a WeakReference, so getDrawable is called again only on the first draw or after the
 * cached one has been garbage collected.
 */
package com.alnoro.jallator.tools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class ImageSpanUnderQ extends ImageSpan {

    public ImageSpanUnderQ(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public WeakReference cachedDrawable;

    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable;
        WeakReference weakReference = this.cachedDrawable;
        if (weakReference != null) {
            drawable = (Drawable) weakReference.get();
        } else {
            drawable = null;
        }
        if (drawable == null) {
            drawable = getDrawable();
            this.cachedDrawable = new WeakReference(drawable);
        }
        // Saving and restoring the canvas keeps the translate below from shifting whatever is
        // drawn after this span.
        canvas.save();
        // Starting value lines the drawable's bottom bound up with the line bottom, which is the
        // bottom-aligned case.
        int dy = bottom - drawable.getBounds().bottom;
        int i =  mVerticalAlignment;
        if (i == ALIGN_BASELINE) {
            // For baseline alignment it is lifted by the font descent so its bottom sits on the
            // text baseline.
            dy -= paint.getFontMetricsInt().descent;
        } else if (i == ALIGN_CENTER) {
            // For centering, the offset is the line midpoint minus half the drawable height, e.g.
            // top 10, bottom 50 and height 20 give 30 - 10 = 20.
            dy = ((bottom - top) / 2 + top) - (drawable.getBounds().height() / 2);
        }
        canvas.translate(x, (float) dy);
        drawable.draw(canvas);
        canvas.restore();
    }
}
