package com.zalrolix.swbusiness.kt

/**
 * Whether the shop's business screens use their redesigned look (lighter sheet titles); the
 * classic look until a screen turns it on.
 */
@JvmField
var redesign: Boolean = false
