package com.alnoro.jallator.workflow.pages.selectsize;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalrolix.fplib.photoedit.PhotoEditHelperBase;

/**
 * A photo (or the product preview) drawn into a frame of the full-screen upsell page: the bitmap is
 * placed in the frame rect as the edit helper laid it out, the rect's corners are moved by the
 * corner offsets (x,y pairs for top-left, top-right, bottom-right, bottom-left) and the result is
 * turned by the frame's rotation about the rect's centre.
 */
public class CustomPhotoView extends AppCompatImageView {

    public CustomPhotoView(Context context) {
        super(context);
    }

    public CustomPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the preview image of the product in rect, laid out by helper. */
    public void showPreview(PhotoEditHelperBase helper, Bitmap preview, RectF rect, float rotation, float[] offsets) {
        show(helper, preview, rect, rotation, offsets);
    }

    /** Shows the customer's photo in rect, laid out by helper, with the frame's corner paddings. */
    public void setupPhoto(PhotoEditHelperBase helper, Bitmap photo, RectF rect, float rotation, float[] paddings) {
        show(helper, photo, rect, rotation, paddings);
    }

    private void show(PhotoEditHelperBase helper, Bitmap bitmap, RectF rect, float rotation, float[] cornerOffsets) {
        if (bitmap == null || rect == null) {
            setImageBitmap(bitmap);
            return;
        }
        Matrix matrix = new Matrix();
        PhotoEditHelperBase.ImageMeta meta = null;
        if (helper != null) {
            if (helper.imageMeta == null && helper.bitmapObject != null) {
                helper.initialize();
            }
            meta = helper.imageMeta;
        }
        if (meta != null) {
            // The helper's output is the frame rect: the photo scaled and placed at meta's corner.
            matrix.setScale(meta.scale, meta.scale);
            matrix.postTranslate(rect.left + meta.x, rect.top + meta.y);
        } else {
            // Without a layout the bitmap fills the rect, centre-cropped.
            float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(rect.centerX() - bitmap.getWidth() * scale / 2f,
                    rect.centerY() - bitmap.getHeight() * scale / 2f);
        }
        if (cornerOffsets != null && cornerOffsets.length >= 8) {
            float[] src = {
                    rect.left, rect.top,
                    rect.right, rect.top,
                    rect.right, rect.bottom,
                    rect.left, rect.bottom,
            };
            float[] dst = new float[8];
            for (int i = 0; i < 8; i++) {
                dst[i] = src[i] + cornerOffsets[i];
            }
            Matrix corners = new Matrix();
            if (corners.setPolyToPoly(src, 0, dst, 0, 4)) {
                matrix.postConcat(corners);
            }
        }
        if (rotation != 0f) {
            matrix.postRotate(rotation, rect.centerX(), rect.centerY());
        }
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        setImageBitmap(bitmap);
    }
}
