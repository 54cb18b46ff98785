package com.zalrolix.gallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.zalrolix.photoart.R;

/**
 * The views of g_dialog_selected_gallery.
 */
public final class GDialogSelectedGalleryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final RecyclerView selectedList;

    private GDialogSelectedGalleryBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
            @NonNull ViewPager2 viewPager, @NonNull RecyclerView selectedList) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.viewPager = viewPager;
        this.selectedList = selectedList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GDialogSelectedGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.g_dialog_selected_gallery, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GDialogSelectedGalleryBinding bind(@NonNull View rootView) {
        ImageView btnClose = rootView.findViewById(R.id.btn_close);
        ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
        RecyclerView selectedList = rootView.findViewById(R.id.selected_list);
        if (btnClose == null || viewPager == null || selectedList == null) {
            throw new NullPointerException("Missing required view in g_dialog_selected_gallery");
        }
        return new GDialogSelectedGalleryBinding((LinearLayout) rootView, btnClose, viewPager, selectedList);
    }
}
