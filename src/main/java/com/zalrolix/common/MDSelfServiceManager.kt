package com.zalrolix.common

import org.json.JSONObject

/**
 * What the self-service flows of an order (reorder, reprint) hand to the My Deals pages: the
 * photos of the reordered order's album, by photo id, and the self-service request waiting for
 * the upsell pages to finish (null when none).
 */
object MDSelfServiceManager {
    @JvmField
    var albumPhotos: HashMap<String, JSONObject> = HashMap()

    @JvmField
    var pendingRequest: Any? = null
}
