package com.zalrolix.calendar.workflow.pages.calendarsize

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, kinds 1, 2, 4 and
// 5 of AlertDialogShowListener, which recolor the dialog buttons of screens no file holds
// (CALCalendarSizeActivityV2, mask MaskTextEditFragment, PhotoBundleFragment, PopSocketFragment).
// The only constructor call in the project builds kind 7 (YearMonthPickerDialog). One function per
// kind; only the "N ->" of the when-branch is left out.

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.mask.page.MaskTextEditFragment
import com.zalrolix.screens.mydeals.upsell.product.photobundle.page.PhotoBundleFragment
import com.zalrolix.screens.mydeals.upsell.product.popsocket.page.PopSocketFragment

/** AlertDialogShowListener kind 1 */
internal fun AlertDialogShowListener.case1(dialogInterface: DialogInterface?) {
                val activity = target as CALCalendarSizeActivityV2
                val alertDialog = dialog as AlertDialog
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(activity.resources.getColor(R.color.colorPrimary))
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(activity.resources.getColor(R.color.colorPrimary))
            }

            // Kinds 2 and 4 recolor only the positive button.
/** AlertDialogShowListener kind 2 */
internal fun AlertDialogShowListener.case2(dialogInterface: DialogInterface?) {
                val fragment = target as MaskTextEditFragment
                val alertDialog = dialog as AlertDialog
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(fragment.resources.getColor(R.color.colorPrimary))
            }

/** AlertDialogShowListener kind 4 */
internal fun AlertDialogShowListener.case4(dialogInterface: DialogInterface?) {
                val fragment = target as PhotoBundleFragment
                val alertDialog = dialog as AlertDialog
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(fragment.resources.getColor(R.color.colorPrimary))
            }

            // This branch uses the getColor overload that takes a theme, passing null. The other
            // branches use the single-argument form.
/** AlertDialogShowListener kind 5 */
internal fun AlertDialogShowListener.case5(dialogInterface: DialogInterface?) {
                val fragment = target as PopSocketFragment
                val alertDialog = dialog as AlertDialog
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(fragment.resources.getColor(R.color.colorPrimary, null))
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(fragment.resources.getColor(R.color.colorPrimary, null))
                alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                    .setTextColor(fragment.resources.getColor(R.color.colorPrimary, null))
            }
