/*
 * One touch point with a time stamp, nullable x and y Doubles, and optional height and width.
 */
package com.jalvafen.api.internal.analytics.entities

data class TouchCoordinate(
    var timeStamp: Long = 0,
    var x: Double? = null,
    var y: Double? = null,
    var height: Int? = null,
    var width: Int? = null
)
