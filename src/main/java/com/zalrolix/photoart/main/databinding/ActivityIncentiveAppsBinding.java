package com.zalrolix.photoart.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalrolix.photoart.R;

/** View binding of layout activity_incentive_apps (written by hand). */
public final class ActivityIncentiveAppsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView background;
    public final Guideline guideline;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView tvDone;

    private ActivityIncentiveAppsBinding(ConstraintLayout rootView, ImageView background, Guideline guideline,
            ProgressBar progressBar, RecyclerView recyclerView, TextView tvDone) {
        this.rootView = rootView;
        this.background = background;
        this.guideline = guideline;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.tvDone = tvDone;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityIncentiveAppsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityIncentiveAppsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_incentive_apps, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    public static ActivityIncentiveAppsBinding bind(View rootView) {
        ImageView background = rootView.findViewById(R.id.background);
        Guideline guideline = rootView.findViewById(R.id.guideline);
        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        TextView tvDone = rootView.findViewById(R.id.tvDone);
        if (background == null || guideline == null || progressBar == null || recyclerView == null || tvDone == null) {
            throw new NullPointerException("Missing required view in activity_incentive_apps");
        }
        return new ActivityIncentiveAppsBinding((ConstraintLayout) rootView, background, guideline, progressBar, recyclerView, tvDone);
    }
}
