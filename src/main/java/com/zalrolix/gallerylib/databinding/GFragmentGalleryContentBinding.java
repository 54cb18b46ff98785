package com.zalrolix.gallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.zalrolix.photoart.R;

/**
 * The views of g_fragment_gallery_content: the pull-to-refresh layout around the content list,
 * and the loading indicator.
 */
public final class GFragmentGalleryContentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ProgressBar loading;

    private GFragmentGalleryContentBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull RecyclerView recyclerView, @NonNull ProgressBar loading) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.loading = loading;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GFragmentGalleryContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.g_fragment_gallery_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GFragmentGalleryContentBinding bind(@NonNull View rootView) {
        return new GFragmentGalleryContentBinding((FrameLayout) rootView,
                (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout),
                (RecyclerView) rootView.findViewById(R.id.recyclerView),
                (ProgressBar) rootView.findViewById(R.id.g_loading));
    }
}
