package com.zalrolix.views.pcuview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.zalrolix.photoart.R;

import java.util.LinkedHashMap;

/**
 * The preview of a dynamic (template-driven) product: the design in a {@link PCUContentLayout}
 * (its photo slots, by slot id, in {@link #photoViewMap}) with the product's overlay image
 * ({@code R.id.overlay_view}) drawn over it. What it shows and whether it is edited follow its
 * {@link ViewFlag}; taps on a slot go to its {@link OnPCUViewListener}.
 */
public class PCUView extends FrameLayout {

    /** How one layer of the view is placed: its image url, size and position (pixels) and scale. */
    public static class ViewParams {
        public String url;
        public int width;
        public int height;
        public int left;
        public int top;
        public float scale = 1f;
    }

    /** What the view shows: photos, texts, the overlay; and whether the slots take taps. */
    public static class ViewFlag {
        public final boolean showPhoto;
        public final boolean showText;
        public final boolean showOverlay;
        public final boolean editable;

        public ViewFlag(boolean showPhoto, boolean showText, boolean showOverlay, boolean editable) {
            this.showPhoto = showPhoto;
            this.showText = showText;
            this.showOverlay = showOverlay;
            this.editable = editable;
        }
    }

    /** Told of taps on the view's slots (only when the view is editable). */
    public interface OnPCUViewListener {
        default void onPhotoSlotClick(String slotId) {
        }
    }

    public final PCUContentLayout contentLayout;
    public final ImageView overlayView;
    /** The photo slots shown, by slot id, in the order they were added. */
    public final LinkedHashMap<String, PCUPhotoView> photoViewMap = new LinkedHashMap<>();
    public final ViewFlag flag;
    @Nullable
    public final OnPCUViewListener listener;

    public PCUView(Context context, ViewFlag flag, @Nullable OnPCUViewListener listener) {
        super(context);
        this.flag = flag;
        this.listener = listener;
        contentLayout = new PCUContentLayout(context);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlayView = new ImageView(context);
        overlayView.setId(R.id.overlay_view);
        overlayView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        overlayView.setVisibility(flag.showOverlay ? View.VISIBLE : View.GONE);
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Adds the photo slot {@code slotId} to {@code parent} (the content layout, or a design frame in
     * it) at {@code params}, and returns its view; an editable view reports taps on it.
     */
    public PCUPhotoView addPhotoSlot(FrameLayout parent, String slotId, LayoutParams params) {
        PCUPhotoView photoView = new PCUPhotoView(getContext(), slotId, flag.editable);
        photoView.borderView.setVisibility(flag.editable ? View.VISIBLE : View.GONE);
        photoView.setVisibility(flag.showPhoto ? View.VISIBLE : View.INVISIBLE);
        if (flag.editable && listener != null) {
            photoView.setOnClickListener(v -> listener.onPhotoSlotClick(slotId));
        }
        parent.addView(photoView, params);
        photoViewMap.put(slotId, photoView);
        return photoView;
    }

    /** Shows {@code bitmap} as the overlay drawn over the design (when the flag shows overlays). */
    public void setOverlay(@Nullable Bitmap bitmap) {
        overlayView.setImageBitmap(bitmap);
    }
}
