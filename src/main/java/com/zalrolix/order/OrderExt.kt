package com.zalrolix.order

/** Lookups over an order's ships for the order detail page. */
object OrderExt {

    /** The order's ships that belong to one of the given attempts, in the order's ship order. */
    @JvmStatic
    fun getAttemptShipList(order: Order, attempts: List<Int>): List<Ship> {
        return order.ships.filter { it.attempt in attempts }
    }

    /** The first of the ships that can be reprinted, or null when none can. */
    @JvmStatic
    fun getCanReprintShip(ships: List<Ship>): Ship? {
        return ships.firstOrNull { it.canReprint }
    }
}
