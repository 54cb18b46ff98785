package com.zalrolix.photoart.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zalrolix.photoart.R;

/** View binding of layout dialog_free_collections (written by hand). */
public final class DialogFreeCollectionsBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout receiptContainer;
    public final ScrollView freeCollectionView;
    public final TextView tvPickupInfo;
    public final ImageView ivClose;

    private DialogFreeCollectionsBinding(FrameLayout rootView, FrameLayout receiptContainer, ScrollView freeCollectionView,
            TextView tvPickupInfo, ImageView ivClose) {
        this.rootView = rootView;
        this.receiptContainer = receiptContainer;
        this.freeCollectionView = freeCollectionView;
        this.tvPickupInfo = tvPickupInfo;
        this.ivClose = ivClose;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogFreeCollectionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogFreeCollectionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_free_collections, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    public static DialogFreeCollectionsBinding bind(View rootView) {
        FrameLayout receiptContainer = rootView.findViewById(R.id.receiptContainer);
        ScrollView freeCollectionView = rootView.findViewById(R.id.freeCollectionView);
        TextView tvPickupInfo = rootView.findViewById(R.id.tvPickupInfo);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        if (receiptContainer == null || freeCollectionView == null || tvPickupInfo == null || ivClose == null) {
            throw new NullPointerException("Missing required view in dialog_free_collections");
        }
        return new DialogFreeCollectionsBinding((FrameLayout) rootView, receiptContainer, freeCollectionView, tvPickupInfo, ivClose);
    }
}
