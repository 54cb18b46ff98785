/*
 * Handles a select-size button. Kind 0 confirms through the view model, while any other kind logs
 * a no-thanks event, closes the size selection with false and finishes the hosting activity.
 */
package com.zalrolix.fpa.pages.fragment

import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.zalrolix.fpa.viewmodel.SelectSizeViewModel

class SelectSizeNoThanksAction(
    private val model: SelectSizeViewModel,
    private val fragment: SelectSizeFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> model.clickConfirm(fragment)
            else -> {
                TrackRepository.getInstance().trackEvent("select_size_no_thanks_click", null)
                model.closeSelectSize(fragment, false)
                fragment.requireActivity().finish()
            }
        }
    }
}
