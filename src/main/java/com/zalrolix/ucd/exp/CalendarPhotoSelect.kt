package com.zalrolix.ucd.exp

import com.zalrolix.ucd.fragment.UCDBaseDesignFragment

/**
 * Opens the photo picker of the calendar designer [fragment]: several photos (at most [maxCount])
 * when [multiple] and several are allowed, else one.
 */
fun showCalendarPhotoSelectDialog(fragment: UCDBaseDesignFragment, multiple: Boolean, maxCount: Int, allowMultiple: Boolean) {
    fragment.showPhotoSelectDialog(multiple && allowMultiple, maxCount)
}
