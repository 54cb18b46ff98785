package com.zalrolix.order

/**
 * What the order pages show for a shipment: the status text, the shipped/delivered line (label),
 * the arrival line (arriveLabel, null when there is none) and the lateness state.
 */
class ShipStatus {
    var statusText: String? = null
    var label: String? = null
    var arriveLabel: String? = null
    var state: ShipStateType? = null

    companion object {
        /**
         * Built from the fields parseOrder set on [ship]: delivered ships show their delivered
         * date, shipped ones their shipped date. A reprinted order keeps the same lines.
         */
        @JvmStatic
        fun fromShip(isReprinted: Boolean, ship: Ship): ShipStatus {
            val status = ShipStatus()
            status.state = ShipStateType.fromName(ship.state)
            status.label = if (ship.isShipped || ship.isDelivered) ship.shipped else ship.state
            status.arriveLabel = if (ship.isDelivered) ship.delivered else null
            status.statusText = status.label
            return status
        }
    }
}
