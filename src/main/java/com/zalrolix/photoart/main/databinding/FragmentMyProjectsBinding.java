package com.zalrolix.photoart.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrolix.photoart.R;

/**
 * The views of fragment_my_projects: the tabs (in progress / purchased) over their pager.
 */
public final class FragmentMyProjectsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ViewPager viewPager;

    private FragmentMyProjectsBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabs, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyProjectsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyProjectsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_my_projects, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyProjectsBinding bind(@NonNull View rootView) {
        TabLayout tabs = rootView.findViewById(R.id.tabs);
        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        if (tabs == null || viewPager == null) {
            throw new NullPointerException("Missing required view in fragment_my_projects");
        }
        return new FragmentMyProjectsBinding((LinearLayout) rootView, tabs, viewPager);
    }
}
