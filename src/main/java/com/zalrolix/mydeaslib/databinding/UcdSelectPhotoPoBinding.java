package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrolix.photoart.R;

/**
 * Binding for R.layout.ucd_select_photo_po, the calendar's select-photo prompt: its image.
 */
public final class UcdSelectPhotoPoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhotoPo;

  private UcdSelectPhotoPoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhotoPo) {
    this.rootView = rootView;
    this.ivPhotoPo = ivPhotoPo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcdSelectPhotoPoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcdSelectPhotoPoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ucd_select_photo_po, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcdSelectPhotoPoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_photo_po;
      ImageView ivPhotoPo = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoPo == null) {
        break missingId;
      }

      return new UcdSelectPhotoPoBinding((FrameLayout) rootView, ivPhotoPo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
