package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrolix.photoart.R;

/**
 * Binding for R.layout.ucd_po_dialog, the calendar's upgrade offer (UCDPODialog): the offer image
 * in its container, the Upgrade / No Thanks buttons and the close button.
 */
public final class UcdPoDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final Button btnNoThanks;

  @NonNull
  public final ImageView ivClose;

  private UcdPoDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer,
      @NonNull ImageView ivContent, @NonNull Button btnUpgrade, @NonNull Button btnNoThanks,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.ivContent = ivContent;
    this.btnUpgrade = btnUpgrade;
    this.btnNoThanks = btnNoThanks;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcdPoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcdPoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ucd_po_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcdPoDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }
      id = R.id.btn_upgrade;
      Button btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }
      id = R.id.btn_no_thanks;
      Button btnNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (btnNoThanks == null) {
        break missingId;
      }
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new UcdPoDialogBinding((FrameLayout) rootView, contentContainer, ivContent,
          btnUpgrade, btnNoThanks, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
