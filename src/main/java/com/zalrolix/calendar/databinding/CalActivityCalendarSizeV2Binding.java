package com.zalrolix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalrolix.calendar.view.CALTitleItemView;
import com.zalrolix.photoart.R;

/**
 * Binding for R.layout.cal_activity_calendar_size_v2, the calendar size screen (CALCalendarSizeActivityV2): the 12- and 18-month options, the quantity stepper, the start date row and Next.
 */
public final class CalActivityCalendarSizeV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CALTitleItemView startDateItem;

  @NonNull
  public final TextView option12Month;

  @NonNull
  public final TextView option18Month;

  @NonNull
  public final TextView quantityMinus;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final TextView quantityPlus;

  @NonNull
  public final Button nextButton;

  private CalActivityCalendarSizeV2Binding(@NonNull LinearLayout rootView, @NonNull CALTitleItemView startDateItem, @NonNull TextView option12Month, @NonNull TextView option18Month, @NonNull TextView quantityMinus, @NonNull TextView quantityText, @NonNull TextView quantityPlus, @NonNull Button nextButton) {
    this.rootView = rootView;
    this.startDateItem = startDateItem;
    this.option12Month = option12Month;
    this.option18Month = option18Month;
    this.quantityMinus = quantityMinus;
    this.quantityText = quantityText;
    this.quantityPlus = quantityPlus;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalActivityCalendarSizeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalActivityCalendarSizeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cal_activity_calendar_size_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalActivityCalendarSizeV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.start_date_item;
      CALTitleItemView startDateItem = ViewBindings.findChildViewById(rootView, id);
      if (startDateItem == null) {
        break missingId;
      }
      id = R.id.option_12_month;
      TextView option12Month = ViewBindings.findChildViewById(rootView, id);
      if (option12Month == null) {
        break missingId;
      }
      id = R.id.option_18_month;
      TextView option18Month = ViewBindings.findChildViewById(rootView, id);
      if (option18Month == null) {
        break missingId;
      }
      id = R.id.quantity_minus;
      TextView quantityMinus = ViewBindings.findChildViewById(rootView, id);
      if (quantityMinus == null) {
        break missingId;
      }
      id = R.id.quantity_text;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }
      id = R.id.quantity_plus;
      TextView quantityPlus = ViewBindings.findChildViewById(rootView, id);
      if (quantityPlus == null) {
        break missingId;
      }
      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      return new CalActivityCalendarSizeV2Binding((LinearLayout) rootView, startDateItem, option12Month, option18Month, quantityMinus, quantityText, quantityPlus, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
