package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolix.photoart.R;

/**
 * Holds the views of R.layout.ucd_top_edit_menu, the top edit bar of the template designer.
 */
public final class UcdTopEditMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupAddLogo;

  @NonNull
  public final LinearLayout groupAddQrCode;

  @NonNull
  public final LinearLayout groupAddText;

  @NonNull
  public final LinearLayout groupCovers;

  @NonNull
  public final LinearLayout groupRedo;

  @NonNull
  public final LinearLayout groupUndo;

  @NonNull
  public final AppCompatTextView tvAddLogo;

  @NonNull
  public final AppCompatTextView tvAddText;

  @NonNull
  public final AppCompatTextView tvLeftAddText;

  @NonNull
  public final AppCompatTextView tvLeftText;

  private UcdTopEditMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout groupAddLogo,
      @NonNull LinearLayout groupAddQrCode, @NonNull LinearLayout groupAddText,
      @NonNull LinearLayout groupCovers, @NonNull LinearLayout groupRedo,
      @NonNull LinearLayout groupUndo, @NonNull AppCompatTextView tvAddLogo,
      @NonNull AppCompatTextView tvAddText, @NonNull AppCompatTextView tvLeftAddText,
      @NonNull AppCompatTextView tvLeftText) {
    this.rootView = rootView;
    this.groupAddLogo = groupAddLogo;
    this.groupAddQrCode = groupAddQrCode;
    this.groupAddText = groupAddText;
    this.groupCovers = groupCovers;
    this.groupRedo = groupRedo;
    this.groupUndo = groupUndo;
    this.tvAddLogo = tvAddLogo;
    this.tvAddText = tvAddText;
    this.tvLeftAddText = tvLeftAddText;
    this.tvLeftText = tvLeftText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcdTopEditMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcdTopEditMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ucd_top_edit_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcdTopEditMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_add_logo;
      LinearLayout groupAddLogo = ViewBindings.findChildViewById(rootView, id);
      if (groupAddLogo == null) {
        break missingId;
      }

      id = R.id.group_add_qr_code;
      LinearLayout groupAddQrCode = ViewBindings.findChildViewById(rootView, id);
      if (groupAddQrCode == null) {
        break missingId;
      }

      id = R.id.group_add_text;
      LinearLayout groupAddText = ViewBindings.findChildViewById(rootView, id);
      if (groupAddText == null) {
        break missingId;
      }

      id = R.id.group_covers;
      LinearLayout groupCovers = ViewBindings.findChildViewById(rootView, id);
      if (groupCovers == null) {
        break missingId;
      }

      id = R.id.group_redo;
      LinearLayout groupRedo = ViewBindings.findChildViewById(rootView, id);
      if (groupRedo == null) {
        break missingId;
      }

      id = R.id.group_undo;
      LinearLayout groupUndo = ViewBindings.findChildViewById(rootView, id);
      if (groupUndo == null) {
        break missingId;
      }

      id = R.id.tv_add_logo;
      AppCompatTextView tvAddLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddLogo == null) {
        break missingId;
      }

      id = R.id.tv_add_text;
      AppCompatTextView tvAddText = ViewBindings.findChildViewById(rootView, id);
      if (tvAddText == null) {
        break missingId;
      }

      id = R.id.tv_left_add_text;
      AppCompatTextView tvLeftAddText = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftAddText == null) {
        break missingId;
      }

      id = R.id.tv_left_text;
      AppCompatTextView tvLeftText = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftText == null) {
        break missingId;
      }

      return new UcdTopEditMenuBinding((LinearLayout) rootView, groupAddLogo, groupAddQrCode,
          groupAddText, groupCovers, groupRedo, groupUndo, tvAddLogo, tvAddText, tvLeftAddText,
          tvLeftText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
