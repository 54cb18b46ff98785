package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.product.custommessage.MessagePreviewLayout;

/**
 * Holds R.layout.md_fragment_edit_message: the custom message screen (card preview, message field,
 * done button).
 */
public final class MdFragmentEditMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MessagePreviewLayout previewContainer;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final Button doneButton;

  private MdFragmentEditMessageBinding(@NonNull LinearLayout rootView,
      @NonNull MessagePreviewLayout previewContainer, @NonNull EditText messageEditText,
      @NonNull Button doneButton) {
    this.rootView = rootView;
    this.previewContainer = previewContainer;
    this.messageEditText = messageEditText;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MdFragmentEditMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MdFragmentEditMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.md_fragment_edit_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MdFragmentEditMessageBinding bind(@NonNull View rootView) {
    MessagePreviewLayout previewContainer = rootView.findViewById(R.id.preview_container);
    EditText messageEditText = rootView.findViewById(R.id.message_edit_text);
    Button doneButton = rootView.findViewById(R.id.done_button);
    if (previewContainer == null || messageEditText == null || doneButton == null) {
      throw new NullPointerException("Missing required view in md_fragment_edit_message");
    }
    return new MdFragmentEditMessageBinding((LinearLayout) rootView, previewContainer,
        messageEditText, doneButton);
  }
}
