package com.google.mlkit.vision.text

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, the cases of
// DialogClickHandler that act on screens no file holds or describes: the calendar caption
// menu (CALCaptionMenuManager, CALFontManagerForPage, WDFont), fplib's PhotoEditFragment and
// BaseSelectPhotoView.onDialogClick (BaseSelectPhotoView has no such member). No
// project file constructs DialogClickHandler with these case numbers (the callers build action 3,
// FPGallerysFragment, and 15, YearMonthPickerDialog). One function per case; only the "N ->" of
// the when-branch is left out.

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.zalrolix.calendar.mode.CALFontManagerForPage
import com.zalrolix.calendar.workflow.pages.MenuBar.MenuBarViews.CaptionMenu.CALCaptionMenuManager
import com.zalrolix.fplib.workflow.edit.PhotoEditFragment
import com.zalrolix.fplib.workflow.selectphoto.v2.BaseSelectPhotoView
import com.zalrolix.screens.mydeals.upsell.base.basetemplate.font.WDFont

/** DialogClickHandler case 10 */
internal fun DialogClickHandler.case10(dialogInterface: DialogInterface?, which: Int) {
                val manager = target as CALCaptionMenuManager
                val font = argument as WDFont
                manager.applyFont(CALFontManagerForPage.getInstance().currentFont(), font,)
            }

/** DialogClickHandler case 11 */
internal fun DialogClickHandler.case11(dialogInterface: DialogInterface?, which: Int) {
                val fragment = target as PhotoEditFragment
                val context = argument as FragmentActivity
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", context.getPackageName(), null)
                intent.data = uri
                fragment.startActivity(intent)
            }

/** DialogClickHandler case 12 */
internal fun DialogClickHandler.case12(dialogInterface: DialogInterface?, which: Int) {
                BaseSelectPhotoView.onDialogClick(target as BaseSelectPhotoView, argument as FragmentActivity, dialogInterface, which)
            }
