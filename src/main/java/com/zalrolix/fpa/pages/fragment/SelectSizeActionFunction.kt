/*
 * Wraps the size sheet's next action as a one-argument function that ignores its argument. It
 * forwards the stored view model, fragments and two flags to SelectSizeViewModel.clickNext and
 * returns Unit.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import com.zalrolix.fpa.viewmodel.SelectSizeViewModel

/**
 * Fields are typed Any? and cast back in invoke; the constructor takes typed parameters, so those
 * casts match what was stored.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST")
class SelectSizeActionFunction : (Any?) -> Any? {
    private val kind: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val firstFlag: Boolean
    private val secondFlag: Boolean

    /**
     * kind should be 0 or 1 here.
     */
    constructor(
        model: SelectSizeViewModel,
        fragment: SelectSizeFragment,
        hostFragment: SelectSizeFragment,
        showDialog: Boolean,
        continueIfNoUpgrade: Boolean,
        kind: Int,
    ) {
        this.kind = kind
        first = model
        second = fragment
        third = hostFragment
        firstFlag = showDialog
        secondFlag = continueIfNoUpgrade
    }

    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            // Kind 0 passes a fifth argument of true to clickNext; every other kind uses the
            // four-argument call.
            0 -> {
                val model = first as SelectSizeViewModel
                val fragment = second as SelectSizeFragment
                // The upgrade check view model is read from hostFragment when the action fires,
                // not when it is built, so it reflects that fragment's state at click time.
                val hostFragment = third as SelectSizeFragment
                model.clickNext(
                    fragment,
                    hostFragment.upgradeCheckViewModel,
                    firstFlag,
                    secondFlag,
                    true
                )
                Unit
            }
            // Only kinds 0 and 1 are built (the SheetState kind is in SelectSizeActionFunctionLibraryCases.kt).
            else -> {
                val model = first as SelectSizeViewModel
                val fragment = second as SelectSizeFragment
                val hostFragment = third as SelectSizeFragment
                model.clickNext(
                    fragment,
                    hostFragment.upgradeCheckViewModel,
                    firstFlag,
                    secondFlag
                )
                Unit
            }
        }
    }
}
