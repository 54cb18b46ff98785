/*
 * Holds two composable lambdas as shared singleton fields, each created once by
 * composableLambdaInstance with a fixed key, tracking off and a SingletonLambdas body.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment

import androidx.compose.runtime.internal.composableLambdaInstance
import unnamed.SingletonLambdas

internal object ComposableSingletonsMyPhotoArtFragment {
    @JvmField
   val emptyTitle = composableLambdaInstance(
        -799571784,
        false,
        SingletonLambdas(13)
    )

    @JvmField
   val divider= composableLambdaInstance(
        1201726049,
        false,
        SingletonLambdas(14)
    )
}
