package com.zalrolix.order

/**
 * Lateness of one shipment, named as the ship's "state" text. The reprint flows branch on the
 * ordinal (0 not late, 1 late, later ones open the help chat), so the declaration order matters.
 */
enum class ShipStateType {
    shipped_not_late,
    shipped_late,
    shipped_very_late,
    shipped_dormant;

    companion object {
        /** The type named by [name], or null for an empty or unknown name. */
        @JvmStatic
        fun fromName(name: String?): ShipStateType? = entries.firstOrNull { it.name == name }
    }
}
