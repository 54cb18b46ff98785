package com.zalrolix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrolix.calendar.view.CALTitleItemView;
import com.zalrolix.photoart.R;

/**
 * Binding for R.layout.cal_activity_my_calendar, the calendar options screen (CALMyCalendarActivity): back, Done, the start date row and the holiday groups.
 */
public final class CalActivityMyCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final CALTitleItemView startDateItem;

  @NonNull
  public final ExpandableListView holidayList;

  private CalActivityMyCalendarBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull TextView doneButton, @NonNull CALTitleItemView startDateItem, @NonNull ExpandableListView holidayList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.doneButton = doneButton;
    this.startDateItem = startDateItem;
    this.holidayList = holidayList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalActivityMyCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalActivityMyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cal_activity_my_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalActivityMyCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.done_button;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }
      id = R.id.start_date_item;
      CALTitleItemView startDateItem = ViewBindings.findChildViewById(rootView, id);
      if (startDateItem == null) {
        break missingId;
      }
      id = R.id.holiday_list;
      ExpandableListView holidayList = ViewBindings.findChildViewById(rootView, id);
      if (holidayList == null) {
        break missingId;
      }

      return new CalActivityMyCalendarBinding((LinearLayout) rootView, backButton, doneButton, startDateItem, holidayList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
