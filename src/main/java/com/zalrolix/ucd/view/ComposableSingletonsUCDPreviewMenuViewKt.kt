/*
 * Holds a shared composable lambda instance for the preview menu.
 */
package com.zalrolix.ucd.view

import androidx.compose.runtime.internal.composableLambdaInstance

val ucdPreviewMenuLambda = composableLambdaInstance(-244352236, false, ComparisonFunction(6))
