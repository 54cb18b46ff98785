package com.zalrolix.screens.changelayout

/** A test over one of the change-layout page's items (DispatchPredicate kind 21). */
fun interface ChangeLayoutPredicate {
    fun invoke(item: Any?): Boolean
}
