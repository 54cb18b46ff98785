package com.zalrolix.photoart.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolix.photoart.R;
import com.zalrolix.views.pcuview.DistortFrameLayout;

/**
 * Holds the views of R.layout.fragment_more_jalla_tor, the page of the free post-order upsell:
 * the background, the frame of the customer's photo laid over it, the banner texts and the two
 * buttons.
 */
public final class FragmentMoreJallaTorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DistortFrameLayout frPhoto;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView tvBanner;

  @NonNull
  public final TextView tvNothanks;

  @NonNull
  public final TextView tvSubBanner;

  private FragmentMoreJallaTorBinding(@NonNull ConstraintLayout rootView, @NonNull DistortFrameLayout frPhoto, @NonNull ImageView ivBackground, @NonNull Button btnNext, @NonNull TextView tvBanner, @NonNull TextView tvNothanks, @NonNull TextView tvSubBanner) {
    this.rootView = rootView;
    this.frPhoto = frPhoto;
    this.ivBackground = ivBackground;
    this.btnNext = btnNext;
    this.tvBanner = tvBanner;
    this.tvNothanks = tvNothanks;
    this.tvSubBanner = tvSubBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreJallaTorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreJallaTorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_more_jalla_tor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreJallaTorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fr_photo;
      DistortFrameLayout frPhoto = ViewBindings.findChildViewById(rootView, id);
      if (frPhoto == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.tv_banner;
      TextView tvBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvBanner == null) {
        break missingId;
      }

      id = R.id.tv_nothanks;
      TextView tvNothanks = ViewBindings.findChildViewById(rootView, id);
      if (tvNothanks == null) {
        break missingId;
      }

      id = R.id.tv_sub_banner;
      TextView tvSubBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvSubBanner == null) {
        break missingId;
      }

      return new FragmentMoreJallaTorBinding((ConstraintLayout) rootView, frPhoto, ivBackground, btnNext, tvBanner, tvNothanks, tvSubBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
