/*
 * Dialog button listener that starts one of two suspend view-model calls in that view model's
 * coroutine scope, chosen by kind. The private primary constructor is reached only through the two
 * secondary constructors, which set kind to 0 for a start-over with a design view model or to 1
 * for wood-frame removal, so the casts in onClick match the stored types.
 */
package com.zalrolix.fpa.viewmodel

import android.content.DialogInterface
import androidx.datastore.preferences.core.WrappedCallLambda
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class FrameDialogClickListener private constructor(
    val kind: Int,
    val viewModel: ViewModel,
    val itemId: String,
    val context: Any?,
    val extra: Any?,
) : DialogInterface.OnClickListener {
    constructor(viewModel: FPAStartOverViewModel, context: FragmentActivity, itemId: String, extra: ChooseYourDesignViewModel): this(0, viewModel, itemId, context, extra)
    constructor(viewModel: UpgradeCheckViewModel, itemId: String, context: WrappedCallLambda, extra: String): this(1, viewModel, itemId, context, extra)
    /**
     * The which argument is ignored, so every button this listener is attached to runs the same
     * action.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                viewModel as FPAStartOverViewModel
                val fragmentActivity = context as FragmentActivity
                extra as ChooseYourDesignViewModel
                // Loading is shown on the design view model before the coroutine is launched.
                extra.showLoading()
                viewModel.viewModelScope.launch {
                    viewModel.continueStartOver(itemId, extra, fragmentActivity)
                }
            }
            else -> {
                viewModel as UpgradeCheckViewModel
                viewModel.viewModelScope.launch {
                    viewModel.removeWoodFrame(itemId, context as WrappedCallLambda, extra as String)
                }
            }
        }
    }
}
