package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrolix.photoart.R;

/**
 * Binding for R.layout.uucd_quantity_layout, the universal designer's quantity row: minus, the
 * quantity field, plus, and the line under them.
 */
public final class UucdQuantityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView quantityMinus;

  @NonNull
  public final EditText quantityInput;

  @NonNull
  public final TextView quantityPlus;

  @NonNull
  public final View lineBottom;

  private UucdQuantityLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView quantityMinus, @NonNull EditText quantityInput, @NonNull TextView quantityPlus, @NonNull View lineBottom) {
    this.rootView = rootView;
    this.quantityMinus = quantityMinus;
    this.quantityInput = quantityInput;
    this.quantityPlus = quantityPlus;
    this.lineBottom = lineBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UucdQuantityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UucdQuantityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uucd_quantity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UucdQuantityLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.quantity_minus;
      TextView quantityMinus = ViewBindings.findChildViewById(rootView, id);
      if (quantityMinus == null) {
        break missingId;
      }
      id = R.id.quantity_input;
      EditText quantityInput = ViewBindings.findChildViewById(rootView, id);
      if (quantityInput == null) {
        break missingId;
      }
      id = R.id.quantity_plus;
      TextView quantityPlus = ViewBindings.findChildViewById(rootView, id);
      if (quantityPlus == null) {
        break missingId;
      }
      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      return new UucdQuantityLayoutBinding((LinearLayout) rootView, quantityMinus, quantityInput, quantityPlus, lineBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
