/*
 * Runnable that applies a loaded bitmap to a text view. It updates the text object for the current
 * scale and image size, shows the bitmap and clears the loading state. Both classId branches run
 * the same steps.
 */
package com.zalrolix.ucd.view;

import android.graphics.Bitmap;
import android.util.Size;

import com.zalrolix.ucd.fragment.UCDViewModelUIState;
import com.zalrolix.ucd.model.TextObject;

public final class TextImageLoadRunnable implements Runnable {
    public final int classId;
    public final UCDTextView textView;
    public final TextObject textObject;
    public final UCDViewModelUIState uiState;
    public final Bitmap bitmap;

    public TextImageLoadRunnable(UCDTextView textView, TextObject textObject, UCDViewModelUIState uiState, Bitmap bitmap, int classId) {
        this.classId = classId;
        this.textView = textView;
        this.textObject = textObject;
        this.uiState = uiState;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0: {
                // A null uiState falls back to a scale of 1.0.
                double scale = this.uiState != null ? this.uiState.scale : 1.0d;
                Size imageSize = this.textView.getImageSize();
                // Here the text object is updated before the bitmap is set, and the returned
                // object is not kept; TextLoadCompleteRunnable sets the bitmap first and passes
                // its result on.
                this.textView.updateTextObject(this.textObject, scale, imageSize);
                this.textView.imageView.setImageBitmap(this.bitmap);
                this.textView.setLoadingImage(false);
                return;
            }
            default: {
                double scale = this.uiState != null ? this.uiState.scale : 1.0d;
                Size imageSize = this.textView.getImageSize();
                this.textView.updateTextObject(this.textObject, scale, imageSize);
                this.textView.imageView.setImageBitmap(this.bitmap);
                this.textView.setLoadingImage(false);
                return;
            }
        }
    }
}
