package com.zalrolix.swbusiness.data

/** A 0/1 flag of the category response: set when present and not 0. */
fun toBoolean(flag: Int?): Boolean = flag != null && flag != 0
