package com.zalrolix.utils

/**
 * The order problem the help chat opens with (its greeting topic).
 */
enum class GreetingProblem {
    Problem,
    ShipAddress,
    OrderNotReceived,
    Wismo,
    CancelOrder,
    RefundOrder,
    ReturnOrder
}
