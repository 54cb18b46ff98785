/*
 * A promo code with its source and operation. Only code, sourceType and operationType take part in
 * the generated equals, hashCode and copy; timestamp, note and discount do not.
 */
package com.zalrolix.utils

data class PromoCodeInfo(
    val code: String,
    val sourceType: CodeType,
    val operationType: OperationType
) {
    var timestamp: Long = 0
    var note: String? = null
    var discount: Double? = null

    companion object {
        @JvmStatic
        @JvmOverloads
        fun valueOf(
            code: String,
            sourceType: CodeType,
            operationType: OperationType
        ): PromoCodeInfo = PromoCodeInfo(code, sourceType, operationType)
    }
}
