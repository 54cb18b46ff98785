/*
 * Holds a shared composable lambda instance that the custom color selector view uses.
 */
package com.zalrolix.ucd.view

import androidx.compose.runtime.internal.composableLambdaInstance
import com.zalrolix.fpa.composeview.picker.ComposableLambdaDispatcher

val customColorSelectorLambda = composableLambdaInstance(-280842670, false, ComposableLambdaDispatcher(23))
