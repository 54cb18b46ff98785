/*
 * Handles a holiday group's checkbox in two adapters, picked by kind: 0 for
 * CALMyCalendarActivity's list, anything else for UCDSelectCalendarHolidaysMenuView. Both branches
 * act only on user presses, store the new checked state on the group item, and, when the custom
 * group is turned on with no events, track the event and start adding one. Kind 0 also reports to
 * the activity, may ask for confirmation before clearing custom events, and warns when events are
 * too long. The UCD branch instead reports through an optional group listener and expands the
 * group.
 */
package com.zalrolix.calendar.workflow.pages.calendarsize

import android.app.AlertDialog
import android.view.ViewGroup
import android.widget.CompoundButton
import com.alnoro.wrenda.commonlibrary.tools.AmplitudePlanEventHelper
import com.zalrolix.calendar.databinding.CalItemHolidayTitleBinding
import com.zalrolix.calendar.mode.CalendarHolidayData
import com.zalrolix.mydeaslib.databinding.UcdCalendarHolidayTitleViewBinding
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.ToggleCancelListener
import com.zalrolix.tracklib.CalendarsAddCustomEventTappedEvent
import com.zalrolix.tracklib.CalendarsCustomEventToggledEvent
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.ucd.model.UCDHolidayGroup
import com.zalrolix.ucd.view.UCDSelectCalendarHolidaysMenuView

/**
 * first, second and third change meaning with kind: adapter, title data, binding for kind 0;
 * group, binding, adapter otherwise. Wrong types throw ClassCastException.
 */
internal class HolidayCheckChangeListener constructor(
    val first: Any,
    val second: Any,
    val third: Any,
    val position: Int,
    val parent: ViewGroup,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val adapter = first as CALMyCalendarActivity.ExpandableHolidaysAdapter
                val calendarHolidayData = second as CalendarHolidayData.HolidaysTitle
                val binding = third as CalItemHolidayTitleBinding
                // Ignores changes made by code, such as setChecked while a row is bound, so only a
                // real tap runs this logic.
                if (buttonView.isPressed) {
                    val checkBox = binding.checkBox
                    val newStatus = checkBox.isChecked
                    calendarHolidayData.isSelected = newStatus
                    val listener = adapter.groupCheckListener
                    if (listener != null) {
                        val checked = checkBox.isChecked
                        val activity = listener.activity
                        // The tracked and checked title comes from the activity's own list at
                        // position, not from calendarHolidayData.
                        val holidaysTitle = activity.holidayData.titles[position] as CalendarHolidayData.HolidaysTitle
                        AmplitudePlanEventHelper.holidayToggleClicked(holidaysTitle.name, if (checked) "On" else "Off")
                        // Turning off the custom group while it still has events asks for confirmation first
                        if (holidaysTitle.isCustom && !checked && activity.customEventData.getCustomEvents().size > 0) {
                            // Not cancelable, so the user must answer: Yes goes to
                            // CustomEventRemoveListener with the unchecked state, No to
                            // ToggleCancelListener kind 2.
                            AlertDialog.Builder(activity)
                                .setTitle(R.string.cal_TXT_CUSTOM_EVENTS)
                                .setMessage(R.string.CAL_TXT_MSG_CUSTOM_EVENT_REMOVE)
                                .setPositiveButton(R.string.cal_TXT_YES, CustomEventRemoveListener(activity, position, checked))
                                .setNegativeButton(R.string.cal_TXT_NO, ToggleCancelListener(activity, position, 2))
                                .setCancelable(false)
                                .create()
                                .show()
                        } else {
                            // Applies the selection directly when no confirmation is needed.
                            activity.updateHolidaySelection(position, checked)
                        }
                    }
                    // Runs whether or not a group listener exists. The too-long check uses the
                    // isChecked argument, so it warns only on turning a group on.
                    if (adapter.customEventData.isEventsTooLong() && isChecked) {
                        AlertDialog.Builder(parent.context)
                            .setTitle(R.string.cal_TITLE_EVENTS_TOO_LONG)
                            .setMessage(R.string.cal_TXT_MSG_HOLIDAY_TOO_LONG)
                            .setPositiveButton(R.string.cal_TXT_OK, HolidayTooLongListener(adapter, 0))
                            .create()
                            .show()
                    } else {
                        // Without the warning, the list redraws at once; with it, redrawing
                        // depends on HolidayTooLongListener.
                        adapter.notifyDataSetChanged()
                    }
                    // Reached for any group, but acts only when the custom group is switched on.
                    if (checkBox.isChecked && calendarHolidayData.isCustom) {
                        TrackEventManager.track(CalendarsCustomEventToggledEvent())
                        if (adapter.customEventData.getCustomEvents().isEmpty()) {
                            TrackEventManager.track(CalendarsAddCustomEventTappedEvent())
                            // Opens the add dialog over the calendar's start and end dates and
                            // routes the result back through HolidayAddListener kind 0.
                            CALAddHolidayDialog(
                                adapter.outer,
                                adapter.customEventData,
                                null,
                                adapter.outer.calendarStartDate,
                                adapter.outer.calendarEndDate
                            ).apply {
                                onHolidayAddListener = HolidayAddListener(adapter, 0)
                            }.show()
                        }
                    }
                }
            }

            else -> {
                val item = first as UCDHolidayGroup
                val binding = second as UcdCalendarHolidayTitleViewBinding
                val adapter = third as UCDSelectCalendarHolidaysMenuView.ExpandableHolidaysAdapter
                // Shadows the field, so the parent here must be the menu view or the cast throws.
                val parent = parent as UCDSelectCalendarHolidaysMenuView
                if (buttonView.isPressed) {
                    val checkBox = binding.checkBox
                    item.selected = checkBox.isChecked
                    // A missing listener only skips the report; the item's state is already
                    // updated.
                    adapter.onGroupCheckChangeListener?.onGroupCheckChanged(position, checkBox.isChecked)

                    //流程埋点-用户选中Make Your Own
                    if (checkBox.isChecked && item.isCustom) {
                        TrackEventManager.track(CalendarsCustomEventToggledEvent())

                        // Looks up the custom group by the view's customGroupPosition rather than
                        // using item. A null group or null holidays list makes the check false.
                        val itemExpendGroup = parent.holidayGroups[parent.customGroupPosition] as UCDHolidayGroup?
                        if (itemExpendGroup?.holidays?.isEmpty() == true) {
                            TrackEventManager.track(CalendarsAddCustomEventTappedEvent())
                            //自动引导 执行添加
                            item.hasManualClickExpand = true
                            item.isExpand = true
                            //刷新Add Event Item
                            adapter.refreshGroups()
                        }
                    }
                }
            }
        }
    }
}
