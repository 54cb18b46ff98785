package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.zalrolix.fpa.composeview.picker.ComposableLambdaDispatcher
import com.zalrolix.photoart.R

/** The cart page's shared lambdas: the address alert's OK label and its title. */
internal object ComposableSingletonsShoppingCartFragment {
    @JvmField
    val addressAlertOkLabel = composableLambdaInstance(-1520914357, false, ComposableLambdaDispatcher(5)) as @Composable RowScope.() -> Unit

    @JvmField
    val addressAlertTitle: @Composable () -> Unit = { Text(stringResource(R.string.TXT_ADDRESS_INVALID)) }
}
