/*
 * Holds two vertical offsets: one for the back logo, one for its tag.
 */
package com.zalrolix.ucd.uistate

data class UCDSelectLayoutBackLogoPosition(
    val logoY: Double,
    val logoTagY: Double
)
