package com.zalrolix.views.dialog

import android.content.Context
import android.view.View
import app.listeners.DialogClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet with a close button and an action button: the close button dismisses the sheet
 * (DialogClickListener kind 0), the action button runs [onActionClick] (kind 1).
 */
abstract class BaseBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    /** What the sheet's action button does. */
    abstract fun onActionClick()

    /** Hooks the sheet's close and action buttons up; either may be absent. */
    protected fun bindButtons(closeButton: View?, actionButton: View?) {
        closeButton?.setOnClickListener(DialogClickListener(this, 0))
        actionButton?.setOnClickListener(DialogClickListener(this, 1))
    }
}
