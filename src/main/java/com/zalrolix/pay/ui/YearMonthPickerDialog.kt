package com.zalrolix.pay.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.pay.YearMonthPickerListener
import com.google.mlkit.vision.text.DialogClickHandler
import com.zalrolix.calendar.workflow.pages.calendarsize.AlertDialogShowListener
import com.zalrolix.photoart.R
import java.util.Calendar

/**
 * Picks a card's expiry month and year. The picked values live in the arguments ("month" 1..12,
 * "year"); the dialog's title shows them (getDisplayText), and OK (DialogClickHandler) refuses a
 * date before the current month and else hands it to [datePicker].
 */
class YearMonthPickerDialog : DialogFragment() {
    var alertDialog: AlertDialog? = null
    var datePicker: SpinnerDatePicker? = null

    val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)

    /** The current month as Calendar counts it (0 is January). */
    val currentMonth: Int = Calendar.getInstance().get(Calendar.MONTH)

    fun selectedYear(): Int = arguments?.getInt("year", currentYear) ?: currentYear

    /** The picked date as shown in the title, e.g. "04/2027". */
    fun getDisplayText(): String {
        val month = arguments?.getInt("month", currentMonth + 1) ?: (currentMonth + 1)
        return String.format("%02d/%d", month, selectedYear())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments ?: Bundle().also { arguments = it }
        if (!args.containsKey("month")) args.putInt("month", currentMonth + 1)
        if (!args.containsKey("year")) args.putInt("year", currentYear)

        val context = requireActivity()
        val monthPicker = NumberPicker(context)
        monthPicker.minValue = 1
        monthPicker.maxValue = 12
        monthPicker.value = args.getInt("month")
        monthPicker.setOnValueChangedListener(YearMonthPickerListener(this, 0))
        val yearPicker = NumberPicker(context)
        yearPicker.minValue = currentYear
        yearPicker.maxValue = currentYear + YEARS_AHEAD
        yearPicker.value = args.getInt("year").coerceIn(currentYear, currentYear + YEARS_AHEAD)
        yearPicker.setOnValueChangedListener(YearMonthPickerListener(this, 1))
        val pickers = LinearLayout(context)
        pickers.orientation = LinearLayout.HORIZONTAL
        pickers.gravity = Gravity.CENTER
        pickers.addView(monthPicker)
        pickers.addView(yearPicker)

        val builder = AlertDialog.Builder(context)
        builder.setTitle(getDisplayText())
        builder.setView(pickers)
        // DialogClickHandler's date check is its action for this dialog (any action past 14).
        builder.setPositiveButton(R.string.TXT_OK, DialogClickHandler(ACTION_CHECK_DATE, this, builder))
        builder.setNegativeButton(android.R.string.cancel, null)
        val dialog = builder.create()
        dialog.setOnShowListener(AlertDialogShowListener(dialog, this))
        alertDialog = dialog
        return dialog
    }

    companion object {
        private const val YEARS_AHEAD = 20
        private const val ACTION_CHECK_DATE = 15
    }
}
