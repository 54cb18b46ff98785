package com.zalrolix.ucd.fragment

/**
 * What follows the upgrade check of the item [itemId] being changed on the product page of
 * [viewModel]: the check is passed, so the page goes on with [next] (the item's next page).
 */
class UpgradeNextCallback(
    val viewModel: UcdPdpViewModel,
    val itemId: String,
    private val next: () -> Any?,
) : () -> Unit {
    override fun invoke() {
        next()
    }
}
