/*
 * Display data for one ordered item; every field is a mutable var that defaults to null.
 */
package com.alnoro.jallator.workflow.pages.fpa.model

data class SummaryOrderItem(
    var imageUrl: String? = null,
    var previewUrl: String? = null,
    var previewFallbackUrl: String? = null,
    var title: String? = null,
    var options: List<String>? = null
)
