package com.zalrolix.calendar.libcallback;

import androidx.fragment.app.FragmentActivity;

/** Told by the calendar flow how it ends: cancelled, sent to checkout, or left with back. */
public interface ICALCallback {
    void onCalendarCancel();

    void onCalendarCheckout(FragmentActivity activity, boolean isShipping);

    void onBack();
}
