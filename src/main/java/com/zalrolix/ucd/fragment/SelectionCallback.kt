package com.zalrolix.ucd.fragment

/**
 * A no-argument callback of the UUCD option pickers: one form returns how many values are picked
 * (a Number), another is run after a pick to refresh the page.
 */
fun interface SelectionCallback {
    operator fun invoke(): Any?
}
