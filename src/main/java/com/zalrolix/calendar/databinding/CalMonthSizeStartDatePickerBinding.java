package com.zalrolix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrolix.photoart.R;

/**
 * Binding for R.layout.cal_month_size_start_date_picker, the start month picker (MonthSizeStartDatePicker): year jumps, the list of months and Done.
 */
public final class CalMonthSizeStartDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView prevYear;

  @NonNull
  public final TextView yearText;

  @NonNull
  public final TextView nextYear;

  @NonNull
  public final RecyclerView monthList;

  @NonNull
  public final Button doneButton;

  private CalMonthSizeStartDatePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView prevYear, @NonNull TextView yearText, @NonNull TextView nextYear, @NonNull RecyclerView monthList, @NonNull Button doneButton) {
    this.rootView = rootView;
    this.prevYear = prevYear;
    this.yearText = yearText;
    this.nextYear = nextYear;
    this.monthList = monthList;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalMonthSizeStartDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalMonthSizeStartDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cal_month_size_start_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalMonthSizeStartDatePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.prev_year;
      TextView prevYear = ViewBindings.findChildViewById(rootView, id);
      if (prevYear == null) {
        break missingId;
      }
      id = R.id.year_text;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }
      id = R.id.next_year;
      TextView nextYear = ViewBindings.findChildViewById(rootView, id);
      if (nextYear == null) {
        break missingId;
      }
      id = R.id.month_list;
      RecyclerView monthList = ViewBindings.findChildViewById(rootView, id);
      if (monthList == null) {
        break missingId;
      }
      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      return new CalMonthSizeStartDatePickerBinding((LinearLayout) rootView, prevYear, yearText, nextYear, monthList, doneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
