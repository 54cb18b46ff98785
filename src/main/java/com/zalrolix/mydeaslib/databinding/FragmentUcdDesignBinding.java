package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrolix.photoart.R;
import com.zalrolix.ucd.view.UCDEditDesignView;
import com.zalrolix.ucd.view.UCDEditPhotoView;
import com.zalrolix.ucd.view.UCDEditQRCodeView;
import com.zalrolix.ucd.view.UCDEditTextView;
import com.zalrolix.ucd.view.UCDTopEditMenuView;

/**
 * Binding for R.layout.fragment_ucd_design, the designer (UCDDesignFragment): the menu bar, the
 * design container with its swipe arrows, the calendar buttons, the edit-design panel and the
 * text, photo and QR code editors.
 */
public final class FragmentUcdDesignBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final UCDTopEditMenuView menuBar;

  @NonNull
  public final FrameLayout designContainer;

  @NonNull
  public final LinearLayout swipeArrow;

  @NonNull
  public final ImageView swipePrevious;

  @NonNull
  public final ImageView swipeNext;

  @NonNull
  public final LinearLayout calendarButtons;

  @NonNull
  public final ImageView calendarStartButton;

  @NonNull
  public final ImageView calendarEndButton;

  @NonNull
  public final TextView calendarCoverButton;

  @NonNull
  public final View editDesignBackground;

  @NonNull
  public final UCDEditDesignView editDesign;

  @NonNull
  public final UCDEditTextView editText;

  @NonNull
  public final UCDEditPhotoView editPhoto;

  @NonNull
  public final UCDEditQRCodeView editQrCode;

  private FragmentUcdDesignBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootContainer, @NonNull UCDTopEditMenuView menuBar, @NonNull FrameLayout designContainer, @NonNull LinearLayout swipeArrow, @NonNull ImageView swipePrevious, @NonNull ImageView swipeNext, @NonNull LinearLayout calendarButtons, @NonNull ImageView calendarStartButton, @NonNull ImageView calendarEndButton, @NonNull TextView calendarCoverButton, @NonNull View editDesignBackground, @NonNull UCDEditDesignView editDesign, @NonNull UCDEditTextView editText, @NonNull UCDEditPhotoView editPhoto, @NonNull UCDEditQRCodeView editQrCode) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.menuBar = menuBar;
    this.designContainer = designContainer;
    this.swipeArrow = swipeArrow;
    this.swipePrevious = swipePrevious;
    this.swipeNext = swipeNext;
    this.calendarButtons = calendarButtons;
    this.calendarStartButton = calendarStartButton;
    this.calendarEndButton = calendarEndButton;
    this.calendarCoverButton = calendarCoverButton;
    this.editDesignBackground = editDesignBackground;
    this.editDesign = editDesign;
    this.editText = editText;
    this.editPhoto = editPhoto;
    this.editQrCode = editQrCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUcdDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUcdDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ucd_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUcdDesignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ucd_fd_menu_bar;
      UCDTopEditMenuView menuBar = ViewBindings.findChildViewById(rootView, id);
      if (menuBar == null) {
        break missingId;
      }
      id = R.id.ucd_fd_design_container;
      FrameLayout designContainer = ViewBindings.findChildViewById(rootView, id);
      if (designContainer == null) {
        break missingId;
      }
      id = R.id.ucd_fd_swipe_arrow;
      LinearLayout swipeArrow = ViewBindings.findChildViewById(rootView, id);
      if (swipeArrow == null) {
        break missingId;
      }
      id = R.id.ucd_fd_swipe_previous;
      ImageView swipePrevious = ViewBindings.findChildViewById(rootView, id);
      if (swipePrevious == null) {
        break missingId;
      }
      id = R.id.ucd_fd_swipe_next;
      ImageView swipeNext = ViewBindings.findChildViewById(rootView, id);
      if (swipeNext == null) {
        break missingId;
      }
      id = R.id.ucd_fd_calendar_buttons;
      LinearLayout calendarButtons = ViewBindings.findChildViewById(rootView, id);
      if (calendarButtons == null) {
        break missingId;
      }
      id = R.id.ucd_fd_calendar_start;
      ImageView calendarStartButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarStartButton == null) {
        break missingId;
      }
      id = R.id.ucd_fd_calendar_end;
      ImageView calendarEndButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarEndButton == null) {
        break missingId;
      }
      id = R.id.ucd_fd_calendar_cover;
      TextView calendarCoverButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarCoverButton == null) {
        break missingId;
      }
      id = R.id.ucd_fd_edit_design_background;
      View editDesignBackground = ViewBindings.findChildViewById(rootView, id);
      if (editDesignBackground == null) {
        break missingId;
      }
      id = R.id.ucd_fd_edit_design;
      UCDEditDesignView editDesign = ViewBindings.findChildViewById(rootView, id);
      if (editDesign == null) {
        break missingId;
      }
      id = R.id.ucd_fd_edit_text;
      UCDEditTextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }
      id = R.id.ucd_fd_edit_photo;
      UCDEditPhotoView editPhoto = ViewBindings.findChildViewById(rootView, id);
      if (editPhoto == null) {
        break missingId;
      }
      id = R.id.ucd_fd_edit_qr_code;
      UCDEditQRCodeView editQrCode = ViewBindings.findChildViewById(rootView, id);
      if (editQrCode == null) {
        break missingId;
      }

      return new FragmentUcdDesignBinding((FrameLayout) rootView, (FrameLayout) rootView, menuBar, designContainer, swipeArrow, swipePrevious, swipeNext, calendarButtons, calendarStartButton, calendarEndButton, calendarCoverButton, editDesignBackground, editDesign, editText, editPhoto, editQrCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
