package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolix.photoart.R;

/**
 * Holds the views of R.layout.md_layout_scroll_designer: the scrolling content column of a dynamic
 * designer page and its call-to-action bar.
 */
public final class MdLayoutScrollDesignerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llCtaContainer;

  private MdLayoutScrollDesignerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llCtaContainer) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.llCtaContainer = llCtaContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MdLayoutScrollDesignerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MdLayoutScrollDesignerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.md_layout_scroll_designer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MdLayoutScrollDesignerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }
      id = R.id.ll_cta_container;
      LinearLayout llCtaContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCtaContainer == null) {
        break missingId;
      }
      return new MdLayoutScrollDesignerBinding((LinearLayout) rootView, llContent, llCtaContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
