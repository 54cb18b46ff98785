package com.zalrolix.ucd.view;

import android.graphics.Bitmap;
import android.util.Size;

import com.zalrolix.ucd.fragment.UCDViewModelUIState;
import com.zalrolix.ucd.model.TextObject;

/**
 * Applies a loaded bitmap to a text view. Both classId branches run the same steps.
 */
public final class TextImageLoadRunnable implements Runnable {
    public final int classId;
    public final UCDTextView textView;
    public final TextObject textObject;
    public final UCDViewModelUIState uiState;
    public final Bitmap bitmap;

    public TextImageLoadRunnable(UCDTextView uCDTextView, TextObject textObject, UCDViewModelUIState uCDViewModelUIState, Bitmap bitmap, int classId) {
        this.classId = classId;
        this.textView = uCDTextView;
        this.textObject = textObject;
        this.uiState = uCDViewModelUIState;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                UCDViewModelUIState uCDViewModelUIState = this.uiState;
                // Without a UI state the scale falls back to 1.0, leaving the object unscaled.
                double d3 = uCDViewModelUIState != null ? uCDViewModelUIState.scale : 1.0d;
                UCDTextView uCDTextView = this.textView;
                Size imageSize = uCDTextView.getImageSize();
                // The text object is updated from the image size read before the new bitmap is
                // set.
                uCDTextView.updateTextObject(this.textObject, d3, imageSize);
                uCDTextView.imageView.setImageBitmap(this.bitmap);
                // The loading flag is cleared only after the object and the bitmap are applied.
                uCDTextView.setLoadingImage(false);
                return;
            default:
                UCDViewModelUIState uCDViewModelUIState2 = this.uiState;
                double d8 = uCDViewModelUIState2 != null ? uCDViewModelUIState2.scale : 1.0d;
                UCDTextView uCDTextView2 = this.textView;
                Size imageSize2 = uCDTextView2.getImageSize();
                uCDTextView2.updateTextObject(this.textObject, d8, imageSize2);
                uCDTextView2.imageView.setImageBitmap(this.bitmap);
                uCDTextView2.setLoadingImage(false);
                return;
        }
    }
}
