/*
 * Click listener for the holiday options menu. Id 0 forwards a dismiss to the optional onDismiss
 * callback, and any other id gathers the selected holidays and reports them. The done path keeps
 * only selected groups, flattens each kept group's holiday list, and then keeps only holidays
 * marked selected, so a selected holiday inside an unselected group is dropped.
 */
package com.zalrolix.ucd.view;

import android.view.View;

import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.zalrolix.ucd.model.UCDHoliday;
import com.zalrolix.ucd.model.UCDHolidayGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HolidayOptionsClickListener implements View.OnClickListener {
    // Selects dismiss (0) or done (other) handling
    public final int classId;
    public final UCDSelectCalendarHolidaysMenuView menuView;

    public HolidayOptionsClickListener(UCDSelectCalendarHolidaysMenuView menuView, int classId) {
        this.classId = classId;
        this.menuView = menuView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                Function0<Unit> optionsDismissCallback = this.menuView.onDismiss;
                if (optionsDismissCallback != null) {
                    optionsDismissCallback.invoke();
                    return;
                }
                return;
            default:
                Function1<? super List<UCDHoliday>, Unit> holidaysSelectedCallback = this.menuView.onHolidaysSelected;
                if (holidaysSelectedCallback != null) {
                    Map holidayGroups = this.menuView.holidayGroups;
                    // A LinkedHashMap keeps the iteration order of holidayGroups, so the reported
                    // holidays follow group order and then each group's own order.
                    LinkedHashMap selectedGroups = new LinkedHashMap();
                    for (Object group : holidayGroups.entrySet()) {
                        if (((UCDHolidayGroup) ((Map.Entry) group).getValue()).getSelected()) {
                            selectedGroups.put(((Map.Entry) group).getKey(), ((Map.Entry) group).getValue());
                        }
                    }
                    ArrayList groupHolidays = new ArrayList();
                    for (Map.Entry entry : (Set<Map.Entry>) selectedGroups.entrySet()) {
                        List<UCDHoliday> holidays = ((UCDHolidayGroup) entry.getValue()).getHolidays();
                        // A group with a null holiday list contributes nothing instead of failing.
                        if (holidays == null) {
                            holidays = new ArrayList<>();
                        }
                        CollectionsKt.addAll(groupHolidays, holidays);
                    }
                    // Example: group A is selected and holds x (selected) and y (not selected);
                    // group B is not selected and holds z (selected). The result is [x].
                    ArrayList selectedHolidays = new ArrayList();
                    for (Object holiday : groupHolidays) {
                        if (((UCDHoliday) holiday).isSelected()) {
                            selectedHolidays.add(holiday);
                        }
                    }
                    // The callback receives an empty list when no selected group contains a
                    // selected holiday.
                    holidaysSelectedCallback.invoke((List<UCDHoliday>) selectedHolidays);
                }
                // The done click is tracked even when no onHolidaysSelected callback is set.
                AmplitudeEventHelper.designCalendarOptionsPageDoneClick();
                return;
        }
    }
}
