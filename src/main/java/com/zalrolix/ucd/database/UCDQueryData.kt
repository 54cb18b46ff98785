/*
 * Holds one row of getQueryData; clientLocalItemVersion is null without a config row.
 */
package com.zalrolix.ucd.database

data class UCDQueryData(
    val itemId: String?,
    val saveTimes: Int,
    val clientLocalItemVersion: Int?,
)
