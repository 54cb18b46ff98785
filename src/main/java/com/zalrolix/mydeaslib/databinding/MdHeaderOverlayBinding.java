package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolix.photoart.R;

/**
 * Holds the views of R.layout.md_header_overlay: the my-deals list header, its image and the
 * account name drawn over the image.
 */
public final class MdHeaderOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final AppCompatTextView headerName;

  private MdHeaderOverlayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout headerLayout,
      @NonNull ImageView headerImage, @NonNull AppCompatTextView headerName) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.headerImage = headerImage;
    this.headerName = headerName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MdHeaderOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.md_header_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MdHeaderOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }
      id = R.id.header_name;
      AppCompatTextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }
      FrameLayout headerLayout = (FrameLayout) rootView;
      return new MdHeaderOverlayBinding((FrameLayout) rootView, headerLayout, headerImage, headerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
