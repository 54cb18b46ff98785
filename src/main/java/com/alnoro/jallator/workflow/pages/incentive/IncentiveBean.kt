/*
 * Holds one incentive app's key, icon and download URLs, and its mutable downloaded state.
 */
package com.alnoro.jallator.workflow.pages.incentive

/**
 * The beanFactories entries in IncentiveAppsHelper build these with empty URLs and downloaded
 * false.
 */
data class IncentiveBean constructor(
    val key: String,
    val iconUrl: String,
    val downloadUrl: String,
    var downloaded: Boolean,
    val greyIconUrl: String = "",
    val appName: String? = null,
)
