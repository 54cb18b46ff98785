package com.zalrolix.photoart.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.zalrolix.photoart.R;

/** View binding of layout fragment_home (written by hand). */
public final class FragmentHomeBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout frameLayoutHome;

    private FragmentHomeBinding(FrameLayout rootView, FrameLayout frameLayoutHome) {
        this.rootView = rootView;
        this.frameLayoutHome = frameLayoutHome;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    public static FragmentHomeBinding bind(View rootView) {
        FrameLayout frameLayoutHome = rootView.findViewById(R.id.frameLayoutHome);
        if (frameLayoutHome == null) {
            throw new NullPointerException("Missing required view in fragment_home");
        }
        return new FragmentHomeBinding((FrameLayout) rootView, frameLayoutHome);
    }
}
