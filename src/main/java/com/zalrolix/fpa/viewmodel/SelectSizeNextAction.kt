/*
 * No-argument callback that shows the size view model's loading state, then runs its suspend
 * doNext in viewModelScope with the stored flags and fragment.
 */
package com.zalrolix.fpa.viewmodel

import androidx.lifecycle.viewModelScope
import com.zalrolix.fpa.common.FPABaseFragment
import kotlinx.coroutines.launch

class SelectSizeNextAction(
    val viewModel: SelectSizeViewModel,
    val fragment: FPABaseFragment,
    val withCover: Boolean,
    val withBack: Boolean,
    val forceNext: Boolean,
): Function0<Unit> {
    override fun invoke() {
        viewModel.showLoading()
        viewModel.viewModelScope.launch {
            viewModel.doNext(viewModel, withCover, withBack, fragment, forceNext)
        }
    }
}
