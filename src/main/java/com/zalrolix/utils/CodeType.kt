package com.zalrolix.utils

/**
 * Where a promo code came from; [value] is the "source_type" sent with each request.
 */
enum class CodeType(val value: String) {
    USER("user"),
}
