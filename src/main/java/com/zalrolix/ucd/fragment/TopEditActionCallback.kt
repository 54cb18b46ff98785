package com.zalrolix.ucd.fragment

/** Action run by a button of the designer's top edit bar. */
fun interface TopEditActionCallback {
    fun invoke()
}
