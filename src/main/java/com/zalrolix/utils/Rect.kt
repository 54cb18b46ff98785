/*
 * Immutable size and position in integer units, every field defaulting to zero.
 */
package com.zalrolix.utils

data class Rect(val width: Int = 0, val height: Int = 0, val left: Int = 0, val top: Int = 0)
