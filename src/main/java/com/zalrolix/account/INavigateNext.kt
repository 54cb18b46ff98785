package com.zalrolix.account

/** A sign-in page whose host can move it to its next step (the same check as its main button). */
interface INavigateNext {
    fun navigateNext()
}
