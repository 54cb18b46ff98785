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

/**
 * Click listener for the holiday options menu. classId 0 dismisses it; any other value reports the
 * chosen holidays.
 */
public final class HolidayOptionsClickListener implements View.OnClickListener {
    // Selects dismiss (0) or done (other) handling
    public final int classId;
    public final UCDSelectCalendarHolidaysMenuView menuView;

    public HolidayOptionsClickListener(UCDSelectCalendarHolidaysMenuView uCDSelectCalendarHolidaysMenuView, int classId) {
        this.classId = classId;
        this.menuView = uCDSelectCalendarHolidaysMenuView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                // A null dismiss callback makes the click a no-op.
                Function0<Unit> optionsDismissCallback = this.menuView.onDismiss;
                if (optionsDismissCallback != null) {
                    optionsDismissCallback.invoke();
                    return;
                }
                return;
            default:
                UCDSelectCalendarHolidaysMenuView uCDSelectCalendarHolidaysMenuView = this.menuView;
                Function1<? super List<UCDHoliday>, Unit> holidaysSelectedCallback = uCDSelectCalendarHolidaysMenuView.onHolidaysSelected;
                if (holidaysSelectedCallback != null) {
                    Map holidayGroups = uCDSelectCalendarHolidaysMenuView.holidayGroups;
                    // LinkedHashMap keeps the iteration order of holidayGroups, so reported
                    // holidays follow group order.
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    for (Object obj : holidayGroups.entrySet()) {
                        if (((UCDHolidayGroup) ((Map.Entry) obj).getValue()).getSelected()) {
                            linkedHashMap.put(((Map.Entry) obj).getKey(), ((Map.Entry) obj).getValue());
                        }
                    }
                    ArrayList arrayList = new ArrayList();
                    for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                        List<UCDHoliday> holidays = ((UCDHolidayGroup) entry.getValue()).getHolidays();
                        // A selected group with null holidays contributes nothing instead of
                        // failing.
                        if (holidays == null) {
                            holidays = new ArrayList<>();
                        }
                        CollectionsKt.addAll(arrayList, holidays);
                    }
                    // Only holidays that are themselves selected, within selected groups, are
                    // reported. An empty list is still passed when none are.
                    ArrayList arrayList2 = new ArrayList();
                    for (Object obj2 : arrayList) {
                        if (((UCDHoliday) obj2).isSelected()) {
                            arrayList2.add(obj2);
                        }
                    }
                    holidaysSelectedCallback.invoke((List<UCDHoliday>) arrayList2);
                }
                // The done click is tracked even when no holidays callback is set.
                AmplitudeEventHelper.designCalendarOptionsPageDoneClick();
                return;
        }
    }
}
