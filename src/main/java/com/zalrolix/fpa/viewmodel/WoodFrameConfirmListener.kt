/*
 * Dialog listener that, for any button, launches the view model's suspend confirmWoodFrame in
 * viewModelScope; WoodFrameCheckAction passes its wrapped proceed callback in as dataStore.
 */
package com.zalrolix.fpa.viewmodel

import android.content.DialogInterface
import androidx.datastore.preferences.core.WrappedCallLambda
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class WoodFrameConfirmListener(
    val viewModel: UpgradeCheckViewModel,
    val itemId: String,
    val dataStore: WrappedCallLambda,
    val upsellKey: String,
    val woodFrameColors: List<String?>?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        viewModel.viewModelScope.launch {
            viewModel.confirmWoodFrame(itemId, dataStore, upsellKey, woodFrameColors)
        }
    }
}
