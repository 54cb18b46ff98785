package com.zalrolix.mydeaslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrolix.photoart.R;

/**
 * Binding for R.layout.ucd_calendar_holiday_title_view, a holiday group row of the calendar's
 * holidays menu: its check box, title and expand arrow.
 */
public final class UcdCalendarHolidayTitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final ImageView groupExpand;

  private UcdCalendarHolidayTitleViewBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox, @NonNull TextView groupTitle, @NonNull ImageView groupExpand) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.groupTitle = groupTitle;
    this.groupExpand = groupExpand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcdCalendarHolidayTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcdCalendarHolidayTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ucd_calendar_holiday_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcdCalendarHolidayTitleViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }
      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }
      id = R.id.group_expand;
      ImageView groupExpand = ViewBindings.findChildViewById(rootView, id);
      if (groupExpand == null) {
        break missingId;
      }

      return new UcdCalendarHolidayTitleViewBinding((LinearLayout) rootView, checkBox, groupTitle, groupExpand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
