/*
 * Holds one composable lambda for the select-layout menu content. It is created once, when the
 * object initializes, and wraps FragmentCallbackDispatcher(26).
 */
package com.zalrolix.ucd.editmenuview

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import com.zalrolix.fpa.pages.fragment.FragmentCallbackDispatcher

object ComposableSingletons {
    object UCDSelectLayoutMenuViewKt {
        @JvmField
        val selectLayoutMenuContent: ComposableLambda = composableLambdaInstance(-1212277217, false, FragmentCallbackDispatcher(26))
    }

}
