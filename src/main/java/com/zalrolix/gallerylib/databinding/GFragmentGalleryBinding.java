package com.zalrolix.gallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.zalrolix.photoart.R;

/**
 * The views of g_fragment_gallery: the pager of the photo sources' pages and the source bar
 * (galleryList) floating above the bottom.
 */
public final class GFragmentGalleryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final RecyclerView galleryList;

    private GFragmentGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 viewPager,
            @NonNull RecyclerView galleryList) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.galleryList = galleryList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GFragmentGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.g_fragment_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GFragmentGalleryBinding bind(@NonNull View rootView) {
        return new GFragmentGalleryBinding((ConstraintLayout) rootView,
                (ViewPager2) rootView.findViewById(R.id.g_gallery_pager),
                (RecyclerView) rootView.findViewById(R.id.g_gallery_list));
    }
}
