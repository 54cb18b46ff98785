package com.zalrolix.order

open class FPBaseOrder {
    companion object {
        /**
         * Maps the numeric order state of the order JSON to its stage. 9 is the cancelled state
         * (Order.getShipforAttempt shows the cancelled text for it); the other numbers are not
         * given by any file (see D3.requests).
         */
        @JvmStatic
        fun getOrderState(state: Int): OrderStateType {
            return when (state) {
                9 -> OrderStateType.cancelled
                8 -> OrderStateType.on_hold
                2 -> OrderStateType.printing
                3, 4 -> OrderStateType.shipped
                else -> OrderStateType.auto_sending
            }
        }
    }
}
