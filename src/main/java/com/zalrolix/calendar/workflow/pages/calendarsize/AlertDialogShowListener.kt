/*
 * Colors the buttons of an already shown dialog, choosing the cast and the color rule by an
 * integer kind fixed at construction. The untyped target is cast to the owner that kind expects,
 * so a wrong target or dialog type throws ClassCastException inside onShow. Kinds 0 and 3 tint
 * buttons with the owner's resources, kind 6 hands the dialog to a caller-supplied function, and
 * the else branch tints the year-month picker's buttons. The listener keeps no state beyond its
 * three constructor values.
 */
package com.zalrolix.calendar.workflow.pages.calendarsize

import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.zalrolix.pay.ui.YearMonthPickerDialog
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.mask.page.MaskViewPagerFragment

/**
 * Colors the buttons of a dialog once it is shown; [kind] selects the screen that owns the dialog.
 */
class AlertDialogShowListener(
    val target: Any?,
    val dialog: Dialog,
    val kind: Int
) : DialogInterface.OnShowListener {

    /**
     * Passes kind 7, which no explicit branch matches, so these dialogs always take the else
     * branch with the picker as target.
     */
    constructor(dialog: AlertDialog, target: YearMonthPickerDialog) : this(target, dialog, 7)

    /**
     * Runs only after the dialog is shown, when getButton can return the created buttons.
     */
    override fun onShow(dialogInterface: DialogInterface?) {
        when (kind) {
            // Kinds 1, 2, 4 and 5 (CALCalendarSizeActivityV2, MaskTextEditFragment,
            // PhotoBundleFragment, PopSocketFragment: screens no file holds; nothing constructs these
            // kinds) are in AlertDialogShowListenerScreenCases.kt (not built).
            0 -> {
                // Kind 0 expects an activity target and an appcompat AlertDialog; only the
                // positive and negative buttons are tinted.
                val activity = target as CALCalendarSizeActivity
                val alertDialog = dialog as AlertDialog
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(activity.resources.getColor(R.color.colorPrimary))
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(activity.resources.getColor(R.color.colorPrimary))
            }

            // Kind 3 differs from kind 0 by taking a fragment's resources and also tinting the
            // neutral button.
            3 -> {
                val fragment = target as MaskViewPagerFragment
                val alertDialog = dialog as AlertDialog
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(fragment.resources.getColor(R.color.colorPrimary))
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(fragment.resources.getColor(R.color.colorPrimary))
                alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                    .setTextColor(fragment.resources.getColor(R.color.colorPrimary))
            }

            // Kind 6 casts to the platform android.app.AlertDialog, not the appcompat one, and the
            // target is a nullable callback.
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val function = target as ((android.app.AlertDialog) -> Unit)?
                val alertDialog = dialog as android.app.AlertDialog
                // A null target makes this kind a no-op.
                if (function != null) {
                    function.invoke(alertDialog)
                }
            }

            else -> {
                // Unlike kinds 0 and 3, the buttons are reached with safe calls, so a dialog
                // without one of them skips it. requireActivity throws if the picker fragment is
                // detached.
                val alertDialog = dialog as AlertDialog
                val picker = target as YearMonthPickerDialog
                alertDialog.apply {
                    getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(
                        ContextCompat.getColor(picker.requireActivity(), R.color.pay_spinner_focus)
                    )
                    getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(
                        ContextCompat.getColor(picker.requireActivity(), R.color.pay_spinner_focus)
                    )
                }
            }
        }
    }
}
