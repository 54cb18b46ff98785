package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrolix.photoart.R;
import com.zalrolix.ucd.utils.SuitePreviewView;

/**
 * Binding for R.layout.dialog_rsvp, the suite (RSVP) dialog: the suite's preview, its description and its RSVP link button.
 */
public final class DialogRsvpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuitePreviewView suitePreview;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView btnRsvp;

  private DialogRsvpBinding(@NonNull LinearLayout rootView, @NonNull SuitePreviewView suitePreview, @NonNull TextView tvDescription, @NonNull TextView btnRsvp) {
    this.rootView = rootView;
    this.suitePreview = suitePreview;
    this.tvDescription = tvDescription;
    this.btnRsvp = btnRsvp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRsvpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRsvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rsvp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRsvpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.suite_preview;
      SuitePreviewView suitePreview = ViewBindings.findChildViewById(rootView, id);
      if (suitePreview == null) {
        break missingId;
      }
      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }
      id = R.id.btn_rsvp;
      TextView btnRsvp = ViewBindings.findChildViewById(rootView, id);
      if (btnRsvp == null) {
        break missingId;
      }

      return new DialogRsvpBinding((LinearLayout) rootView, suitePreview, tvDescription, btnRsvp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
