package com.zalrolix.gallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zalrolix.photoart.R;

/**
 * The views of g_item_selected_gallery: the photo, its place in the list and the delete button.
 */
public final class GItemSelectedGalleryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivPhoto;
    @NonNull
    public final TextView tvIndicator;
    @NonNull
    public final ImageView btnDelete;

    private GItemSelectedGalleryBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhoto,
            @NonNull TextView tvIndicator, @NonNull ImageView btnDelete) {
        this.rootView = rootView;
        this.ivPhoto = ivPhoto;
        this.tvIndicator = tvIndicator;
        this.btnDelete = btnDelete;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GItemSelectedGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.g_item_selected_gallery, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GItemSelectedGalleryBinding bind(@NonNull View rootView) {
        ImageView ivPhoto = rootView.findViewById(R.id.iv_photo);
        TextView tvIndicator = rootView.findViewById(R.id.tv_indicator);
        ImageView btnDelete = rootView.findViewById(R.id.btn_delete);
        if (ivPhoto == null || tvIndicator == null || btnDelete == null) {
            throw new NullPointerException("Missing required view in g_item_selected_gallery");
        }
        return new GItemSelectedGalleryBinding((FrameLayout) rootView, ivPhoto, tvIndicator, btnDelete);
    }
}
