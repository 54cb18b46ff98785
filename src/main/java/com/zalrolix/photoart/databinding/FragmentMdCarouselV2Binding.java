package com.zalrolix.photoart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zalrolix.photoart.R;

/**
 * The views of fragment_md_carousel_v2: the list of carousel products and the button that switches
 * it between a list and a grid.
 */
public final class FragmentMdCarouselV2Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView layoutToggle;

    private FragmentMdCarouselV2Binding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull ImageView layoutToggle) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.layoutToggle = layoutToggle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMdCarouselV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_md_carousel_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMdCarouselV2Binding bind(@NonNull View rootView) {
        return new FragmentMdCarouselV2Binding((FrameLayout) rootView,
                (RecyclerView) rootView.findViewById(R.id.recyclerView),
                (ImageView) rootView.findViewById(R.id.layout_toggle));
    }
}
