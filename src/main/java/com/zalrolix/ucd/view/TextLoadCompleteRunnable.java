/*
 * Runnable that shows a loaded bitmap on a text view, updates the text object for the given scale
 * and the view's image size, clears the loading flag, and then reports the updated object through
 * textLoadComplete.
 */
package com.zalrolix.ucd.view;

import android.graphics.Bitmap;
import android.util.Size;

import com.zalrolix.ucd.model.TextObject;

public final class TextLoadCompleteRunnable implements Runnable {
    public final UCDTextView textView;
    public final Bitmap bitmap;
    public final TextObject textObject;
    public final double scale;

    public TextLoadCompleteRunnable(UCDTextView textView, Bitmap bitmap, TextObject textObject, double scale) {
        this.textView = textView;
        this.bitmap = bitmap;
        this.textObject = textObject;
        this.scale = scale;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.textView.imageView.setImageBitmap(this.bitmap);
        Size imageSize = this.textView.getImageSize();
        TextObject updatedTextObject = this.textView.updateTextObject(this.textObject, this.scale, imageSize);
        this.textView.setLoadingImage(false);
        // The notification comes last, after loading is cleared, so the listener sees the finished
        // view state.
        this.textView.getTextLoadComplete().invoke(updatedTextObject);
    }
}
