package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrolix.photoart.R;

/**
 * Binding for R.layout.ucd_calendar_holiday_item_view, a holiday row of the calendar's holidays
 * menu: its check mark, name, date and delete button.
 */
public final class UcdCalendarHolidayItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView holidaySelect;

  @NonNull
  public final TextView holidayName;

  @NonNull
  public final TextView holidayDate;

  @NonNull
  public final ImageView holidayDelete;

  private UcdCalendarHolidayItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView holidaySelect, @NonNull TextView holidayName, @NonNull TextView holidayDate, @NonNull ImageView holidayDelete) {
    this.rootView = rootView;
    this.holidaySelect = holidaySelect;
    this.holidayName = holidayName;
    this.holidayDate = holidayDate;
    this.holidayDelete = holidayDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcdCalendarHolidayItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcdCalendarHolidayItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ucd_calendar_holiday_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcdCalendarHolidayItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.holiday_select;
      ImageView holidaySelect = ViewBindings.findChildViewById(rootView, id);
      if (holidaySelect == null) {
        break missingId;
      }
      id = R.id.holiday_name;
      TextView holidayName = ViewBindings.findChildViewById(rootView, id);
      if (holidayName == null) {
        break missingId;
      }
      id = R.id.holiday_date;
      TextView holidayDate = ViewBindings.findChildViewById(rootView, id);
      if (holidayDate == null) {
        break missingId;
      }
      id = R.id.holiday_delete;
      ImageView holidayDelete = ViewBindings.findChildViewById(rootView, id);
      if (holidayDelete == null) {
        break missingId;
      }

      return new UcdCalendarHolidayItemViewBinding((LinearLayout) rootView, holidaySelect, holidayName, holidayDate, holidayDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
