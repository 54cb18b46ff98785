package com.zalrolix.screens.mydeals.upsell.product.utils

import com.zalrolix.views.AddAnotherDialog

/** The "add another copy" dialog of the upsell while one is shown (StartupCheckTask kind 0 refreshes it). */
object AddCopyUtil {
    /** The add-another dialog shown; null when none is. Whoever shows or dismisses one sets it. */
    @JvmStatic
    var addAnotherDialog: AddAnotherDialog? = null
}
