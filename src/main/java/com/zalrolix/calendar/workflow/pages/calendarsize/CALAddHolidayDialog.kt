package com.zalrolix.calendar.workflow.pages.calendarsize

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import com.google.mlkit.vision.text.DialogClickHandler
import com.zalrolix.mydeaslib.databinding.UcdAddHolidayDialogBinding
import com.zalrolix.calendar.mode.CalendarHolidayData
import com.zalrolix.photoart.R
import com.zalrolix.tracklib.CalendarsCustomEventDialogAddTappedEvent
import com.zalrolix.tracklib.CalendarsCustomEventDialogCancelTappedEvent
import com.zalrolix.tracklib.TrackEventManager
import java.util.Date

/**
 * The add-event dialog of the calendar options screen: the event's name and its date, picked with
 * the events date picker between [startDate] and [endDate] (the months the calendar covers). [holiday]
 * is the event edited (its name and date are shown). Add hands the new event to
 * [onHolidayAddListener] and closes; an empty name or date is not taken.
 */
class CALAddHolidayDialog(
    context: Context,
    val customEventData: CALCustomEventData,
    val holiday: CalendarHolidayData.Holidays?,
    val startDate: Date?,
    val endDate: Date?
) : Dialog(context) {

    val binding: UcdAddHolidayDialogBinding = UcdAddHolidayDialogBinding.inflate(LayoutInflater.from(context))

    @JvmField
    var onHolidayAddListener: OnHolidayAddListener? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        binding.nameEdit.setText(holiday?.name.orEmpty())
        binding.dateText.text = holiday?.getDate().orEmpty()
        binding.dateText.setOnClickListener { showDatePicker() }
        binding.cancelText.setOnClickListener {
            TrackEventManager.track(CalendarsCustomEventDialogCancelTappedEvent())
            dismiss()
        }
        binding.addText.setOnClickListener { add() }
    }

    private fun showDatePicker() {
        val picker = CALEventsDatePicker(context)
        picker.setDateRange(startDate, endDate)
        AlertDialog.Builder(context)
            .setView(picker)
            .setPositiveButton(R.string.TXT_DONE, DialogClickHandler(7, this, picker))
            .setNegativeButton(R.string.TXT_CANCEL, null)
            .show()
    }

    private fun add() {
        val name = binding.nameEdit.text?.toString()?.trim().orEmpty()
        val date = binding.dateText.text?.toString()?.trim().orEmpty()
        if (name.isEmpty()) {
            binding.nameEdit.requestFocus()
            return
        }
        if (date.isEmpty()) {
            showDatePicker()
            return
        }
        TrackEventManager.track(CalendarsCustomEventDialogAddTappedEvent())
        onHolidayAddListener?.onHolidayAdd(CalendarHolidayData.Holidays(name, date))
        dismiss()
    }

    /** Told of the event the customer added. */
    fun interface OnHolidayAddListener {
        fun onHolidayAdd(holiday: CalendarHolidayData.Holidays)
    }
}
