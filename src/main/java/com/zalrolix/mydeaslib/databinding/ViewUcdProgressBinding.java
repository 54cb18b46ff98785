/*
 * Binds the progress layout. Both inflate overloads load R.layout.view_ucd_progress and hand the
 * root to bind. bind requires six child ids to be present but keeps only the progress bar and its
 * title and hint text views. Lookups stop at the first absent id, which is then named in a
 * NullPointerException.
 */
package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalrolix.photoart.R;

public final class ViewUcdProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView progressbarHint;

  @NonNull
  public final TextView progressbarTitle;

  public ViewUcdProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressbar, @NonNull TextView progressbarHint,
      @NonNull TextView progressbarTitle) {
    this.rootView = rootView;
    this.progressbar = progressbar;
    this.progressbarHint = progressbarHint;
    this.progressbarTitle = progressbarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUcdProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUcdProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only and is attached to explicitly below. It must be non-null
    // when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.view_ucd_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUcdProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // cl_blank, guideline and page_generate must be found for bind to succeed, but none of them
      // is kept in a field.
      id = R.id.cl_blank;
      ConstraintLayout clBlank = ViewBindings.findChildViewById(rootView, id);
      if (clBlank == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.page_generate;
      ConstraintLayout pageGenerate = ViewBindings.findChildViewById(rootView, id);
      if (pageGenerate == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.progressbar_hint;
      TextView progressbarHint = ViewBindings.findChildViewById(rootView, id);
      if (progressbarHint == null) {
        break missingId;
      }

      id = R.id.progressbar_title;
      TextView progressbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressbarTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewUcdProgressBinding((ConstraintLayout) rootView, progressbar, progressbarHint,
          progressbarTitle);
    }
    // id still holds the first failed lookup. For example, it is R.id.guideline when cl_blank
    // exists but guideline does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
