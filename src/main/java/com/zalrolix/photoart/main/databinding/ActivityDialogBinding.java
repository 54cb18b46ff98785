package com.zalrolix.photoart.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrolix.photoart.R;

/**
 * Holds the views of R.layout.activity_dialog, the message window of MyDialogActivity.
 */
public final class ActivityDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button confirmButton;

  private ActivityDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView messageText, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogBinding bind(@NonNull View rootView) {
    TextView titleText = rootView.findViewById(R.id.title_text);
    TextView messageText = rootView.findViewById(R.id.message_text);
    Button confirmButton = rootView.findViewById(R.id.confirm_button);
    if (titleText == null || messageText == null || confirmButton == null) {
      throw new NullPointerException("Missing required view in activity_dialog");
    }
    return new ActivityDialogBinding((LinearLayout) rootView, titleText, messageText, confirmButton);
  }
}
