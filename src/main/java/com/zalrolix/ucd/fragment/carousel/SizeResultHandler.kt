/*
 * Takes the count chosen in the size-and-count dialog and stores it in both countState and the
 * fragment. It then calls applyCountChange in a coroutine on the fragment's lifecycle scope.
 */
package com.zalrolix.ucd.fragment.carousel

import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.lifecycleScope
import com.zalrolix.views.SizeAndCountPickerDialog
import kotlinx.coroutines.launch

class SizeResultHandler(
    val fragment: MDDesignerFragment,
    val countState: MutableIntState
) : SizeAndCountPickerDialog.ResultListener {

    override fun onResult(count: Int, text: String) {

        countState.intValue = count
        fragment.count = count

        fragment.lifecycleScope.launch {
            fragment.applyCountChange(count)
        }
    }
}
