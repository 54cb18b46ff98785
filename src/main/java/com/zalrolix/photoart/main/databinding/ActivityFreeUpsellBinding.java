package com.zalrolix.photoart.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolix.photoart.R;

/**
 * Holds the views of R.layout.activity_free_upsell, the free post-order upsell screen: the two
 * navigation texts and the container of its page fragment.
 */
public final class ActivityFreeUpsellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView navBottomText;

  @NonNull
  public final TextView navTopText;

  private ActivityFreeUpsellBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView navBottomText,
      @NonNull TextView navTopText) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.navBottomText = navBottomText;
    this.navTopText = navTopText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreeUpsellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeUpsellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_free_upsell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeUpsellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.nav_bottom_text;
      TextView navBottomText = ViewBindings.findChildViewById(rootView, id);
      if (navBottomText == null) {
        break missingId;
      }

      id = R.id.nav_top_text;
      TextView navTopText = ViewBindings.findChildViewById(rootView, id);
      if (navTopText == null) {
        break missingId;
      }

      return new ActivityFreeUpsellBinding((LinearLayout) rootView, fragmentContainer,
          navBottomText, navTopText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
