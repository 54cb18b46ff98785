/*
 * Holds five composable lambdas for the order summary page as shared singleton fields, each
 * created once by composableLambdaInstance with its own fixed key and tracking off.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment

import androidx.compose.runtime.internal.composableLambdaInstance
import unnamed.LambdaDispatcher
import unnamed.SingletonLambdas

internal object ComposableSingletonsOrderSummaryFragment {
    @JvmField
   val addNewAddressText= composableLambdaInstance(
        -916208388,
        false,
        SingletonLambdas(15)
    )

    /**
     * Unlike the SingletonLambdas entries, this one and errorDialogTitle get their bodies from
     * LambdaDispatcher.
     */
    @JvmField
   val addressErrorTitle= composableLambdaInstance(
        1738091285,
        false,
        LambdaDispatcher(19)
    )

    @JvmField
   val okText= composableLambdaInstance(
        169959140,
        false,
        SingletonLambdas(16)
    )

    @JvmField
   val changeAddressText= composableLambdaInstance(
        1648504934,
        false,
        SingletonLambdas(17)
    )

    @JvmField
   val errorDialogTitle= composableLambdaInstance(
        -1181677397,
        false,
        LambdaDispatcher(20)
    )
}
