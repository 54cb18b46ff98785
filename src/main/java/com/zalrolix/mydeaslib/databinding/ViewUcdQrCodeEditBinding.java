package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolix.photoart.R;
import com.zalrolix.ucd.view.KeyboardListenTextEditView;

/**
 * Holds the views of R.layout.view_ucd_qr_code_edit, the QR code editor of the UCD design screen:
 * the cancel/done bar, the code preview with its text field, the transparent-background toggle and
 * the colour, delete and download actions.
 */
public final class ViewUcdQrCodeEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final CheckBox cbQrCodeBarCode;

  @NonNull
  public final CheckBox cbToggle;

  @NonNull
  public final ConstraintLayout clDownload;

  @NonNull
  public final ConstraintLayout clQrContent;

  @NonNull
  public final ConstraintLayout clToggle;

  @NonNull
  public final KeyboardListenTextEditView etText;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivColor;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final TextView keyboardDone;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvDownLoad;

  @NonNull
  public final ConstraintLayout vTopBar;

  private ViewUcdQrCodeEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot,
      @NonNull CheckBox cbQrCodeBarCode,
      @NonNull CheckBox cbToggle,
      @NonNull ConstraintLayout clDownload,
      @NonNull ConstraintLayout clQrContent,
      @NonNull ConstraintLayout clToggle,
      @NonNull KeyboardListenTextEditView etText,
      @NonNull ImageView ivClear,
      @NonNull ImageView ivColor,
      @NonNull ImageView ivDel,
      @NonNull ImageView ivDownload,
      @NonNull ImageView ivIcon,
      @NonNull ImageView ivQr,
      @NonNull TextView keyboardDone,
      @NonNull LinearLayout llBottom,
      @NonNull TextView tvCancel,
      @NonNull TextView tvDone,
      @NonNull TextView tvDownLoad,
      @NonNull ConstraintLayout vTopBar) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.cbQrCodeBarCode = cbQrCodeBarCode;
    this.cbToggle = cbToggle;
    this.clDownload = clDownload;
    this.clQrContent = clQrContent;
    this.clToggle = clToggle;
    this.etText = etText;
    this.ivClear = ivClear;
    this.ivColor = ivColor;
    this.ivDel = ivDel;
    this.ivDownload = ivDownload;
    this.ivIcon = ivIcon;
    this.ivQr = ivQr;
    this.keyboardDone = keyboardDone;
    this.llBottom = llBottom;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
    this.tvDownLoad = tvDownLoad;
    this.vTopBar = vTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUcdQrCodeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUcdQrCodeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_ucd_qr_code_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUcdQrCodeEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cb_qr_code_bar_code;
      CheckBox cbQrCodeBarCode = ViewBindings.findChildViewById(rootView, id);
      if (cbQrCodeBarCode == null) {
        break missingId;
      }

      id = R.id.cb_toggle;
      CheckBox cbToggle = ViewBindings.findChildViewById(rootView, id);
      if (cbToggle == null) {
        break missingId;
      }

      id = R.id.cl_download;
      ConstraintLayout clDownload = ViewBindings.findChildViewById(rootView, id);
      if (clDownload == null) {
        break missingId;
      }

      id = R.id.cl_qr_content;
      ConstraintLayout clQrContent = ViewBindings.findChildViewById(rootView, id);
      if (clQrContent == null) {
        break missingId;
      }

      id = R.id.cl_toggle;
      ConstraintLayout clToggle = ViewBindings.findChildViewById(rootView, id);
      if (clToggle == null) {
        break missingId;
      }

      id = R.id.et_text;
      KeyboardListenTextEditView etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_color;
      ImageView ivColor = ViewBindings.findChildViewById(rootView, id);
      if (ivColor == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.keyboard_done;
      TextView keyboardDone = ViewBindings.findChildViewById(rootView, id);
      if (keyboardDone == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_down_load;
      TextView tvDownLoad = ViewBindings.findChildViewById(rootView, id);
      if (tvDownLoad == null) {
        break missingId;
      }

      id = R.id.v_top_bar;
      ConstraintLayout vTopBar = ViewBindings.findChildViewById(rootView, id);
      if (vTopBar == null) {
        break missingId;
      }

      return new ViewUcdQrCodeEditBinding((ConstraintLayout) rootView, clRoot, cbQrCodeBarCode, cbToggle, clDownload, clQrContent, clToggle, etText, ivClear, ivColor, ivDel, ivDownload, ivIcon, ivQr, keyboardDone, llBottom, tvCancel, tvDone, tvDownLoad, vTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
