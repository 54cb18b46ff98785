package com.zalrolix.fpa.pages.fragment

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, the case of
// SelectSizeActionFunction that replays material3's own private code (the SheetState saver's
// restore lambda, with the positional/velocity-threshold SheetState constructor that material3
// 1.3.1 does not have) and the constructor only that case used. No project file constructs
// SelectSizeActionFunction with it.

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue

// constructor of SelectSizeActionFunction:
    constructor(
        skipPartiallyExpanded: Boolean,
        positionalThreshold: () -> Float,
        velocityThreshold: () -> Float,
        confirmValueChange: (SheetValue) -> Boolean,
        skipHiddenState: Boolean,
    ) {
        // Callers of this variant must pass a SheetValue to invoke.
        kind = 2
        firstFlag = skipPartiallyExpanded
        first = positionalThreshold
        second = velocityThreshold
        third = confirmValueChange
        secondFlag = skipHiddenState
    }


// case of invoke:
            else -> {
                val positionalThreshold = first as () -> Float
                val velocityThreshold = second as () -> Float
                val confirmValueChange = third as (SheetValue) -> Boolean
                // Arguments follow SheetState's constructor order. firstFlag is
                // skipPartiallyExpanded and secondFlag is skipHiddenState.
                SheetState(
                    firstFlag,
                    positionalThreshold,
                    velocityThreshold,
                    argument as SheetValue,
                    confirmValueChange,
                    secondFlag
                )
            }
