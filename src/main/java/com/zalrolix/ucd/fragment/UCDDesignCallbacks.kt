package com.zalrolix.ucd.fragment

import com.zalrolix.ucd.model.UCDHoliday

/*
 * The callbacks the designer's dialogs and menus (ucd/view) hand their clicks to; each is called
 * through invoke, from Kotlin and Java alike.
 */

/** A button of a designer dialog (UCDPODialog's OK, no-thanks and close buttons). */
fun interface DialogActionCallback {
    operator fun invoke()
}

/** A choice of the photo select dialog (replace the photo from the gallery, from the camera). */
fun interface FragmentCallback {
    operator fun invoke()
}

/** The calendar holidays menu closes without a choice. */
fun interface OptionsDismissCallback {
    operator fun invoke()
}

/** The calendar holidays menu is done: [holidays] are the selected holidays of the selected groups. */
fun interface HolidaysSelectedCallback {
    operator fun invoke(holidays: List<UCDHoliday>)
}

/** The raster (pattern) menu closes. */
fun interface RasterMenuDismissCallback {
    operator fun invoke()
}
