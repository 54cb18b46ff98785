/*
 * One date choice with its price and selection flag; id has no default, so callers must pass it.
 */
package com.alnoro.jallator.workflow.pages.fpa.model

data class SummaryDateOption(
    val id: String?,
    val date: String? = "",
    val price: String? = "",
    val selected: Boolean? = false
)
