package com.zalrolix.views.pcuview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalrolix.photoart.R;

/**
 * One photo slot of a {@link PCUView}: the photo, the slot's drag border and the warning shown
 * when the photo's resolution is too low for the slot.
 */
public class PCUPhotoView extends FrameLayout {

    /** The slot id of the template this view shows. */
    public final String slotId;
    public final ImageView photoView;
    public final SlotBorderView borderView;
    /** The low-resolution warning; null when the view shows no warnings. */
    @Nullable
    public final ImageView warningView;

    public PCUPhotoView(Context context, String slotId, boolean showWarning) {
        super(context);
        this.slotId = slotId;
        photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        borderView = new SlotBorderView(context);
        addView(borderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (showWarning) {
            warningView = new ImageView(context);
            warningView.setImageResource(R.drawable.ic_warning_low_res);
            warningView.setVisibility(View.GONE);
            int size = (int) (24 * getResources().getDisplayMetrics().density);
            addView(warningView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        } else {
            warningView = null;
        }
    }

    /** Shows the photo; {@code lowResolution} shows the warning (when this view has one). */
    public void setPhoto(@Nullable Bitmap bitmap, boolean lowResolution) {
        photoView.setImageBitmap(bitmap);
        if (warningView != null) {
            warningView.setVisibility(bitmap != null && lowResolution ? View.VISIBLE : View.GONE);
        }
    }
}
