package com.zalrolix.calendar.workflow.pages.calendarsize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalrolix.calendar.CALActivity;
import com.zalrolix.calendar.databinding.CalActivityMyCalendarBinding;
import com.zalrolix.calendar.databinding.CalItemHolidayTitleBinding;
import com.zalrolix.calendar.mode.CALPhotoBook;
import com.zalrolix.calendar.mode.CALPhotoBookManager;
import com.zalrolix.calendar.mode.CalendarHolidayData;
import com.zalrolix.photoart.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The calendar options screen of the current book: its start month (the start date row opens the
 * month picker) and the holiday groups it prints, with the customer's own events under the custom
 * group (added with CALAddHolidayDialog). Done (MyCalendarClickListener 2) applies them to the book
 * and returns RESULT_OK with the start date, whether the size changed and the first page holding a
 * custom event; back leaves the book as it was.
 */
public class CALMyCalendarActivity extends CALActivity {
    /** The locale the start month is shown in. */
    public static Locale locale = Locale.getDefault();

    public CalActivityMyCalendarBinding binding;
    public CALPhotoBook photoBook;
    public CalendarHolidayData holidayData;
    public CALCustomEventData customEventData;
    public ExpandableHolidaysAdapter adapter;
    /** The book's size when the screen opened. */
    public int initialSize;
    /** The picked start month, as year * 12 + month. */
    public int startMonth;
    /** The first day of the picked start month. */
    public Calendar startDate;
    /** The first and the last day the calendar covers (the range custom events may take). */
    public Date calendarStartDate;
    public Date calendarEndDate;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CALMyCalendarActivity.class), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoBook = CALPhotoBookManager.getInstance().getCurrentBook();
        if (photoBook == null) {
            finish();
            return;
        }
        binding = CalActivityMyCalendarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initialSize = photoBook.size;
        holidayData = photoBook.holidayData != null ? photoBook.holidayData : CalendarHolidayData.getInstance();
        customEventData = new CALCustomEventData(holidayData);
        // The custom group is always offered, so that events can be added.
        customEventData.getCustomEvents();
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(photoBook.startMonth / 12, photoBook.startMonth % 12, 1);
        setStartDate(start);
        binding.startDateItem.setTitle(getString(R.string.cal_TXT_START_DATE));
        binding.startDateItem.setOnClickListener(new MyCalendarClickListener(this, 0));
        binding.backButton.setOnClickListener(new MyCalendarClickListener(this, 1));
        binding.doneButton.setOnClickListener(new MyCalendarClickListener(this, 2));
        adapter = new ExpandableHolidaysAdapter();
        adapter.groupCheckListener = new GroupCheckListener(this);
        binding.holidayList.setAdapter(adapter);
    }

    /** Starts the calendar at the month of calendar: the row shows it and custom events keep within it. */
    public void setStartDate(Calendar calendar) {
        startDate = Calendar.getInstance();
        startDate.clear();
        startDate.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        startMonth = startDate.get(Calendar.YEAR) * 12 + startDate.get(Calendar.MONTH);
        calendarStartDate = startDate.getTime();
        Calendar end = (Calendar) startDate.clone();
        end.add(Calendar.MONTH, photoBook.size);
        end.add(Calendar.DAY_OF_MONTH, -1);
        calendarEndDate = end.getTime();
        binding.startDateItem.setTitleTag(startDate);
        binding.startDateItem.setValue(new SimpleDateFormat("MMMM yyyy", locale).format(calendarStartDate));
    }

    /** Picks or unpicks the holiday group at position. */
    public void updateHolidaySelection(int position, boolean checked) {
        holidayData.getTitles().get(position).setSelected(checked);
        adapter.notifyDataSetChanged();
    }

    /** Back: leaves without changing the book. */
    @Override
    public void onBackPressedV2() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /** Holds the screen the group check boxes report to (HolidayCheckChangeListener). */
    public static class GroupCheckListener {
        public final CALMyCalendarActivity activity;

        public GroupCheckListener(CALMyCalendarActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * The holiday groups with their holidays; the custom group ends with an "add event" row
     * (CalendarSizeClickListener 2).
     */
    public class ExpandableHolidaysAdapter extends BaseExpandableListAdapter {
        public static int initMarker = 0;

        public final CALMyCalendarActivity outer = CALMyCalendarActivity.this;
        public final CALCustomEventData customEventData = CALMyCalendarActivity.this.customEventData;
        public GroupCheckListener groupCheckListener;

        private List<CalendarHolidayData.Holidays> holidaysOf(int groupPosition) {
            return holidayData.getHolidays().get(holidayData.getTitles().get(groupPosition));
        }

        private boolean isCustom(int groupPosition) {
            return holidayData.getTitles().get(groupPosition).isCustom();
        }

        @Override
        public int getGroupCount() {
            return holidayData.getTitles().size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return holidaysOf(groupPosition).size() + (isCustom(groupPosition) ? 1 : 0);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return holidayData.getTitles().get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            List<CalendarHolidayData.Holidays> holidays = holidaysOf(groupPosition);
            return childPosition < holidays.size() ? holidays.get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            CalItemHolidayTitleBinding titleBinding = CalItemHolidayTitleBinding.inflate(getLayoutInflater(), parent, false);
            CalendarHolidayData.HolidaysTitle title = holidayData.getTitles().get(groupPosition);
            titleBinding.groupTitle.setText(title.isCustom() ? getString(R.string.cal_TXT_CUSTOM_EVENTS) : title.getName());
            titleBinding.checkBox.setChecked(title.isSelected());
            titleBinding.checkBox.setOnCheckedChangeListener(
                    new HolidayCheckChangeListener(this, title, titleBinding, groupPosition, parent, 0));
            return titleBinding.getRoot();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            TextView row = new TextView(parent.getContext());
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding * 4, padding, padding, padding);
            CalendarHolidayData.Holidays holiday = (CalendarHolidayData.Holidays) getChild(groupPosition, childPosition);
            if (holiday == null) {
                row.setText(R.string.cal_TXT_ADD_EVENT);
                row.setOnClickListener(new CalendarSizeClickListener(this, 2));
            } else {
                row.setText(holiday.getName() + "  " + holiday.getDate());
            }
            return row;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
