package com.zalrolix.screens.changelayout

/** A test over one of the layouts the change-layout page offers (DispatchPredicate kind 20). */
fun interface ChangeLayoutFilter {
    fun invoke(layout: Any?): Boolean
}
