package com.zalrolix.screens.mydeals.upsell

/** The entrance of the last deep link that opened an upsell ("deeplink_home", "deeplink_drawer"...). */
private var deeplinkEntrance: String? = null

fun setDeeplinkEntrance(entrance: String?) {
    deeplinkEntrance = entrance
}

/** The upsell JSON the last deep link opened; null when the upsell did not come from one. */
private var deeplinkJson: org.json.JSONObject? = null

fun setDeeplinkJson(json: org.json.JSONObject?) {
    deeplinkJson = json
}

/**
 * The upsell fields sent with an order or a job: upsell_source, upsell_workflow and
 * upsell_entrance, for the flow [upsell] names (an MDUpsellFrom), else for the current flow.
 */
fun getUpsellSource(upsell: Any?): HashMap<String, String> {
    val from = upsell as? MDUpsellFrom ?: MDUpsellManager.getInstance().getUpsellFrom() ?: MDUpsellFrom.NORMAL
    val workflow = when {
        MDUpsellFrom.isPCU(from) -> "pcu"
        MDUpsellFrom.isDeals(from) -> "mydeals"
        else -> "normal"
    }
    val fromDeeplink = MDUpsellFrom.isFromDeeplink(from) || MDUpsellManager.getInstance().upsellFromDeepLink
    val entrance = if (fromDeeplink) deeplinkEntrance ?: from.source else from.source
    return hashMapOf(
        "upsell_source" to from.value,
        "upsell_workflow" to workflow,
        "upsell_entrance" to entrance
    )
}

/** Copies the upsell fields of [source] (see getUpsellSource) into [target]. */
fun putUpsellSource(source: Map<String, String>?, target: MutableMap<String?, String?>) {
    source?.forEach { (key, value) -> target[key] = value }
}

@JvmName("upsellSourceOf")
fun Any?.getUpsellSource(): HashMap<String, String> = getUpsellSource(this)
