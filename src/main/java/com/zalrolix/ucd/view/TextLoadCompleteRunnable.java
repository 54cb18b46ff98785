package com.zalrolix.ucd.view;

import android.graphics.Bitmap;
import android.util.Size;

import com.zalrolix.ucd.model.TextObject;

/**
 * Runnable that finishes a text image load and reports the updated text object.
 */
public final class TextLoadCompleteRunnable implements Runnable {
    public final UCDTextView textView;
    public final Bitmap bitmap;
    public final TextObject textObject;
    public final double scale;

    public TextLoadCompleteRunnable(UCDTextView uCDTextView, Bitmap bitmap, TextObject textObject, double scale) {
        this.textView = uCDTextView;
        this.bitmap = bitmap;
        this.textObject = textObject;
        this.scale = scale;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UCDTextView uCDTextView = this.textView;
        // The bitmap is set before getImageSize is read, so the size is taken with the new image
        // in place.
        uCDTextView.imageView.setImageBitmap(this.bitmap);
        Size imageSize = uCDTextView.getImageSize();
        TextObject updateTextObject = uCDTextView.updateTextObject(this.textObject, this.scale, imageSize);
        uCDTextView.setLoadingImage(false);
        // The object returned by updateTextObject, not the original, is reported, after the
        // loading flag is cleared.
        uCDTextView.getTextLoadComplete().invoke(updateTextObject);
    }
}
