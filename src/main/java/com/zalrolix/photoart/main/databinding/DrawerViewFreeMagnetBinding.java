package com.zalrolix.photoart.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zalrolix.photoart.R;

/** View binding of the merge layout drawer_view_free_magnet (written by hand). */
public final class DrawerViewFreeMagnetBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivIcon;
    public final TextView tvTitle;

    private DrawerViewFreeMagnetBinding(View rootView, ImageView ivIcon, TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** The layout is a merge layout: it is always inflated into parent. */
    public static DrawerViewFreeMagnetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.drawer_view_free_magnet, parent);
        return bind(parent);
    }

    public static DrawerViewFreeMagnetBinding bind(View rootView) {
        ImageView ivIcon = rootView.findViewById(R.id.ivIcon);
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        if (ivIcon == null || tvTitle == null) {
            throw new NullPointerException("Missing required view in drawer_view_free_magnet");
        }
        return new DrawerViewFreeMagnetBinding(rootView, ivIcon, tvTitle);
    }
}
