package com.zalrolix.ucd.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import android.widget.Toast
import com.zalrolix.calendar.workflow.pages.calendarsize.CALEventsDatePicker
import com.zalrolix.mydeaslib.databinding.UcdAddHolidayDialogBinding
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.UCDHoliday
import com.zalrolix.ucd.model.UCDTemplate
import java.util.Calendar
import java.util.Date

/**
 * The calendar's add-event dialog: the event's name and its date, picked with the events date
 * picker within the months the calendar covers ([startDate] and the [offset] months after it; open
 * when there is no start). [holiday] is the event edited (its name and date are shown); Add hands
 * the new name and date to onAdd (an event of the same name on the same date as one of
 * [eventsInMemory], other than this one, is refused) and closes.
 */
class UCDAddHolidayDialog(
    context: Context,
    val eventsInMemory: List<UCDHoliday>,
    val holiday: UCDHoliday,
    val startDate: Date?,
    val template: UCDTemplate?,
    val offset: Int,
) : Dialog(context) {

    val binding: UcdAddHolidayDialogBinding = UcdAddHolidayDialogBinding.inflate(LayoutInflater.from(context))

    var onAdd: ((UCDHoliday) -> Unit)? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        binding.nameEdit.setText(holiday.name.orEmpty())
        binding.dateText.text = holiday.date.orEmpty()
        binding.dateText.setOnClickListener { showDatePicker() }
        binding.cancelText.setOnClickListener { dismiss() }
        binding.addText.setOnClickListener { add() }
    }

    private fun showDatePicker() {
        val picker = CALEventsDatePicker(context)
        if (startDate != null) {
            val end = Calendar.getInstance()
            end.time = startDate
            end.add(Calendar.MONTH, offset)
            end.add(Calendar.DAY_OF_MONTH, -1)
            picker.setDateRange(startDate, end.time)
        }
        AlertDialog.Builder(context)
            .setView(picker)
            .setPositiveButton(R.string.TXT_DONE, DatePickerDoneListener(this, picker))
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
        val exists = eventsInMemory.any { it !== holiday && it.name.equals(name, ignoreCase = true) && it.date == date }
        if (exists) {
            Toast.makeText(context, R.string.ucd_calendar_event_exists, Toast.LENGTH_SHORT).show()
            return
        }
        onAdd?.invoke(UCDHoliday(isSelected = true, name = name, date = date))
        dismiss()
    }

    companion object {
        const val dateFlag = 0
    }
}
