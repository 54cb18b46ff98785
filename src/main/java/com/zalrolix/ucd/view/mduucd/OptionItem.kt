/*
 * One selectable option; the color list matches on key and colors by value.
 */
package com.zalrolix.ucd.view.mduucd

data class OptionItem(
    val caption: String?,
    val key: String?,
    val value: String?,
    val qty: Int? = 0,
    val image: String? = null,
    val enable: Boolean = true,
    val price: String? = null
)
