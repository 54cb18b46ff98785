package com.alnoro.wrenda.commonlibrary.tools.lang

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** True when the string is neither null nor empty. */
@OptIn(ExperimentalContracts::class)
fun String?.notNullOrEmpty(): Boolean {
    contract { returns(true) implies (this@notNullOrEmpty != null) }
    return !this.isNullOrEmpty()
}
