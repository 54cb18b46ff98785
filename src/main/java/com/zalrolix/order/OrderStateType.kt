package com.zalrolix.order

/**
 * Stage of a whole order. The order list and the contact-us flows branch on the ordinal
 * (0/1 still in production, 2 shipped, 3 and later neither), so the declaration order matters.
 */
enum class OrderStateType {
    auto_sending,
    printing,
    shipped,
    on_hold,
    cancelled
}
