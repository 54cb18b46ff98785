package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolix.photoart.R;

/** Holds the views of R.layout.md_layout_third_part_login: the two sign-in buttons and their row. */
public final class MdLayoutThirdPartLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnFacebook;

  @NonNull
  public final Button btnGoogle;

  @NonNull
  public final LinearLayout layoutContainer;

  private MdLayoutThirdPartLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnFacebook,
      @NonNull Button btnGoogle, @NonNull LinearLayout layoutContainer) {
    this.rootView = rootView;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.layoutContainer = layoutContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MdLayoutThirdPartLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.md_layout_third_part_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MdLayoutThirdPartLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_facebook;
      Button btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }
      id = R.id.btn_google;
      Button btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }
      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }
      return new MdLayoutThirdPartLoginBinding((LinearLayout) rootView, btnFacebook, btnGoogle,
          layoutContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
