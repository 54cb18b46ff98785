package com.zalrolix.calendar.databinding;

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
 * Binding for R.layout.cal_add_holiday_dialog, the add-event dialog (CALAddHolidayDialog): the event name, its date, Cancel and Add.
 */
public final class CalAddHolidayDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView addText;

  private CalAddHolidayDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText nameEdit, @NonNull TextView dateText, @NonNull TextView cancelText, @NonNull TextView addText) {
    this.rootView = rootView;
    this.nameEdit = nameEdit;
    this.dateText = dateText;
    this.cancelText = cancelText;
    this.addText = addText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalAddHolidayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalAddHolidayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cal_add_holiday_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalAddHolidayDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.name_edit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }
      id = R.id.add_text;
      TextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      return new CalAddHolidayDialogBinding((LinearLayout) rootView, nameEdit, dateText, cancelText, addText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
