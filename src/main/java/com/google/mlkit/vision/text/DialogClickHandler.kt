/*
 * Routes a dialog button click to one of several screen-specific handlers, chosen by the integer
 * action given at construction. The target and argument are untyped and are cast inside each
 * branch to the types that action expects. Most branches dismiss the dialog and then act on the
 * target: signup submission, email verification, settings navigation, calendar book resumption or
 * picker updates. Every action number not matched explicitly, including 10 to 12, falls through to
 * the year-month expiry picker check.
 */
package com.google.mlkit.vision.text

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.alnoro.jallator.info.Price
import com.alnoro.jallator.tools.SecretLabHelper
import com.alnoro.jallator.workflow.pages.account.SignupFragment
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.retrofit.FPApiStores
import com.alnoro.wrenda.commonlibrary.tools.CryptoTools
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.view.SafeToast
import com.zalrolix.account.BaseSignUpFragment
import com.zalrolix.account.VerifyLoginEmailCallback
import com.zalrolix.calendar.mode.CALPhotoBook
import com.zalrolix.calendar.mode.CALPhotoBookManager
import com.zalrolix.calendar.workflow.pages.calendarsize.CALAddHolidayDialog
import com.zalrolix.calendar.workflow.pages.calendarsize.CALCalendarSizeActivity
import com.zalrolix.calendar.workflow.pages.calendarsize.CALCalendarSizeActivityV2
import com.zalrolix.calendar.workflow.pages.calendarsize.CALEventsDatePicker
import com.zalrolix.calendar.workflow.pages.designphotobook.CALDesignPhotoBookActivity
import com.zalrolix.fplib.workflow.selectphoto.InternalSelectPhotoUpdater
import com.zalrolix.pay.ui.YearMonthPickerDialog
import com.zalrolix.photoart.R
import com.zalrolix.views.CustomNumberPicker
import org.json.JSONObject
import unnamed.AICardDialog

/**
 * Handles dialog button clicks for several screens; [action] selects the handler,
 * [target] and [argument] carry the objects it works on.
 */
class DialogClickHandler(val action: Int, val target: Any?, val argument: Any?) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Each branch casts target and argument without checking them, so pairing an action with
        // objects of other types throws ClassCastException here rather than failing quietly.
        when (action) {
            0 -> {
                // The builder, dialog and button index are all passed on unchanged, so this branch
                // does not dismiss the dialog itself.
                CardScannerActivity.openAppSettings(target as CardScannerActivity, argument as AlertDialog.Builder, dialogInterface, which)
            }
            1 -> {
                val activity = (target as SecretLabHelper).activity
                val editTextInput = argument as EditText
                DeviceUtil.hideSoftKeyboard(activity)
                // The keyboard is hidden and the dialog dismissed before the input is checked, so
                // the dialog closes whether or not the password matches.
                dialogInterface!!.dismiss()
                val inputString: String
                var sha256Input: String? = null
                // Nothing is compared unless there is input and a stored hash. Only a trimmed
                // input whose SHA-256 equals Price.secretLabPasswordHash opens the debug menu.
                if (editTextInput.text.isNotEmpty() && !TextUtils.isEmpty(Price.secretLabPasswordHash)) {
                    inputString = editTextInput.text.toString().trim()
                    if (!TextUtils.isEmpty(inputString)) {
                        // If the trimmed input is blank, sha256Input stays null. Null can never
                        // equal the non-empty stored hash, so whitespace-only input is silently
                        // ignored.
                        sha256Input = CryptoTools.getSHA256(inputString)
                    }
                    if (sha256Input == Price.secretLabPasswordHash) {
                        target.showDebugMenu()
                    }
                }
            }
            2 -> {
                val mSignupFrag = target as SignupFragment
                val email = argument as String
                // The email is written into the form field first, because submitSignup is then
                // called and runs on what the fragment holds.
                mSignupFrag.editEmail.setText(email);
                mSignupFrag.submitSignup()
            }
            3 -> {
                val updater = target as InternalSelectPhotoUpdater
                val activity = argument as FragmentActivity
                updater.dismissed(activity)
                activity.finish()
            }
            4 -> {
                val activity = target as Activity
                val result = argument as JSONObject
                dialogInterface!!.dismiss()
                // optString returns an empty string when the key is missing, so a result without
                // an email dismisses the dialog and sends no request.
                val email = result.optString("email")
                if (!TextUtils.isEmpty(email)) {
                    if (activity is BaseActivity) {
                        // The progress dialog is shown only for BaseActivity hosts. Other
                        // activities still get the verify request, but without a loading
                        // indicator.
                        activity.showProgressLoadDialog();
                    }
                    ApiClient.request(ApiClient.getService(FPApiStores::class.java).emailVerify(email), VerifyLoginEmailCallback(activity))
                }
            }
            5 -> {
                val e = target as JSONObject
                val returnStatusCallback = argument as Function0<*>
                dialogInterface?.dismiss()
                val errorType = e.optInt("error")
                // Only the exact code 30002 runs the callback. A missing "error" key reads as 0
                // through optInt, so the dialog just closes.
                val shouldRetry = errorType == 30002
                if (shouldRetry) {
                    returnStatusCallback.invoke()
                }
            }
            6 -> {
                val mSignupFrag = target as BaseSignUpFragment
                val email = argument as String
                // This mirrors action 2 but targets BaseSignUpFragment, whose submit method is
                // spelled submitSignUp.
                mSignupFrag.editEmail.setText(email);
                mSignupFrag.submitSignUp()
            }
            13 -> {
                val listener = target as Function1<Int, *>
                val numberPicker = argument as CustomNumberPicker
                // The picker's current value is forwarded as is. The dialog is not dismissed here.
                listener.invoke(numberPicker.value)
            }
            14 -> {
                val fragment = target as AICardDialog
                val context = argument as FragmentActivity
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The argument is used only for its package name. The settings screen is launched
                // from the fragment, not from that activity.
                val uri = Uri.fromParts("package", context.getPackageName(), null)
                intent.data = uri
                fragment.startActivity(intent)
            }
            7 -> {
                val dialog = target as CALAddHolidayDialog
                val datePicker = argument as CALEventsDatePicker
                dialogInterface!!.dismiss()
                // The dialog is dismissed before the picked date is copied into the holiday
                // dialog's text field.
                dialog.binding.dateText.setText(datePicker.currentDate)
            }
            8 -> {
                val alcz = target as CALCalendarSizeActivity
                val myBook = argument as CALPhotoBook
                // The manager is updated with the saved book's size, and that book becomes
                // current, before either branch runs. A book with designInfo reopens the design
                // screen; otherwise sizing proceeds with the selected size and the book's SKU.
                alcz.startOverManager.update(myBook.calendarSize)
                CALPhotoBookManager.getInstance().setCurrentBookId(myBook.bookId)
                if (myBook.designInfo != null) {
                    CALDesignPhotoBookActivity.start(alcz, true, true)
                } else {
                    alcz.startOverManager.proceed(alcz, alcz.selectedSize(), myBook.calendarSize.sku, true)
                }
            }
            9 -> {
                val alcz = target as CALCalendarSizeActivityV2
                val myBook = argument as CALPhotoBook
                // This is the same resume flow as action 8 for the V2 size screen, plus a log
                // entry.
                alcz.startOverManager.update(myBook.calendarSize)
                CALPhotoBookManager.getInstance().setCurrentBookId(myBook.bookId)
                if (myBook.designInfo != null) {
                    CALDesignPhotoBookActivity.start(alcz, true, true)
                } else {
                    alcz.startOverManager.proceed(alcz, alcz.selectedSize(), myBook.calendarSize.sku, true)
                }
                Log.i(
                    "CALStartOverEventManager",
                    "onContinueClick"
                )
            }
            // Actions 10 to 12 (the calendar caption menu, fplib's PhotoEditFragment and
            // BaseSelectPhotoView.onDialogClick, which no file holds; nothing constructs these
            // actions) are in DialogClickHandlerScreenCases.kt (not built).
            else -> run {
                // When the chosen year is before the current year, the toast fires and the plain
                // return ends onClick, leaving the dialog open.
                val dpd = target as YearMonthPickerDialog
                val builder = argument as AlertDialog.Builder
                val dp = dpd.selectedYear()
                if (dp <= dpd.currentYear) {
                    if (dpd.selectedYear() != dpd.currentYear) {
                        val toast = SafeToast.makeText(
                            builder.context,
                            Localize.getString(R.string.DLG_TEXT_EXPIRATION_DATE_INVALID_2),
                            Toast.LENGTH_SHORT
                        )
                        toast.show()
                        return
                    }

                    // A missing "month" argument counts as 1.
                    val m = dpd.arguments?.getInt("month") ?: 1

                    // For example, with currentMonth 4, a stored month of 4 gives 4 < 5 and is
                    // rejected, while 5 is accepted. return@run also leaves the dialog open.
                    if (m < dpd.currentMonth + 1) {
                        val toast = SafeToast.makeText(
                            builder.context,
                            Localize.getString(R.string.DLG_TEXT_EXPIRATION_DATE_INVALID_2),
                            Toast.LENGTH_SHORT
                        )
                        toast.show()
                        return@run
                    }
                }

                if (dpd.datePicker != null) {
                    val year = dpd.selectedYear()
                    val month = dpd.arguments?.getInt("month") ?: 1
                    // This is reached for a later year, or for the current year with an accepted
                    // month. The picker gets the selected year and the stored month before the
                    // dialog is dismissed.
                    dpd.datePicker?.updateDate(year, month);
                }
                dialogInterface!!.dismiss()

            }

        }
    }
}
