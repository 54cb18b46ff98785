package com.zalrolix.utils

/**
 * What the server should do with a promo code; [value] is the "operation_type" sent with each request.
 */
enum class OperationType(val value: String) {
    REPLACE("replace"),
    REMOVE("remove"),
}
