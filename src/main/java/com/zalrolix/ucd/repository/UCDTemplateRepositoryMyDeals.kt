package com.zalrolix.ucd.repository

import com.alnoro.wrenda.commonlibrary.tools.Log
import com.google.gson.Gson
import com.zalrolix.fpa.model.EditTemplateResponse
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.ucd.model.UCDFullData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * The My Deals item being edited: the designed item, the deal data the server keeps for it and the
 * cart item it was made for. FPAUcdRepository.addUcdMyDealsDataToCart posts these fields when the
 * edited deal goes back to the cart.
 */
data class UCDMyDealsTemplateData(
    val ucdItemId: String,
    val mdData: String?,
    val parentItemId: String?,
)

private var myDealsUcdTemplateData: UCDMyDealsTemplateData? = null

/** The My Deals item being edited; null when no My Deals item was loaded. */
fun UCDTemplateRepository.getMyDealsUcdTemplateData(): UCDMyDealsTemplateData? = myDealsUcdTemplateData

fun UCDTemplateRepository.setMyDealsUcdTemplateData(data: UCDMyDealsTemplateData?) {
    myDealsUcdTemplateData = data
}

/**
 * Loads the My Deals cart item [itemId] (made for the cart item [realCartItemId]) for editing: the
 * answer of [request] carries its configurations and deal data; its template is the one kept on the
 * device, or else the one the server makes for the item's design and product type. Both are stored
 * for [userId], become the design being edited, and the item is kept as the My Deals item being
 * edited. A loaded item goes to [upsellHandler] on the main thread with the deals flow it reopens.
 */
suspend fun UCDTemplateRepository.downloadTemplateForUcdMyDealsBlock(
    itemId: String,
    realCartItemId: String?,
    userId: String,
    request: suspend () -> EditTemplateResponse,
    upsellHandler: (EditTemplateResponse, MDUpsellFrom) -> Any?,
) {
    try {
        val response = request()
        val config = response.ucdConfigurations
        if (response.success == true && config != null) {
            val template = localDataSource.queryTemplateData(itemId)?.ucdTemplate
                ?: FPAUcdRepository.getTemplate(itemId, config.designId ?: "", config.productTypeId ?: "").ucdData
            insertTemplateAndConfig(userId, template, config, true)
            updateFullData(UCDFullData(template, config))
            val mdData = response.mdData?.let { it as? String ?: Gson().toJson(it) }
            setMyDealsUcdTemplateData(UCDMyDealsTemplateData(itemId, mdData, realCartItemId))
            withContext(Dispatchers.Main) { upsellHandler(response, MDUpsellFrom.NORMAL_DEALS) }
        } else {
            Log.e("UCDTemplateRepository", "downloadTemplateForUcdMyDeals failed: ${response.message}")
        }
    } catch (e: Exception) {
        Log.e("UCDTemplateRepository", "downloadTemplateForUcdMyDeals failed: ${e.message}")
    }
}
