// Stand-in for Microsoft Clarity's Compose modifiers (com.microsoft.clarity:clarity-compose),
// which no registry here serves. clarityMask marks a composable as masked in Clarity session
// recordings; this stand-in records nothing, so the modifier leaves the element as it is.
package com.microsoft.clarity.modifiers

import androidx.compose.ui.Modifier

fun Modifier.clarityMask(): Modifier = this
