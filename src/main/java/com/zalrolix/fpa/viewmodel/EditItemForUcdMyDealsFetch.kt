/*
 * Fetches the UCD template for one cart item by its itemId, getting an FPAApiStores service from
 * ApiClient on every call. EditItemForUcdMyDealsJob passes execute to the repository as its
 * download request.
 */
package com.zalrolix.fpa.viewmodel

import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.zalrolix.fpa.api.FPAApiStores
import com.zalrolix.fpa.model.EditTemplateResponse
import com.zalrolix.fpa.model.ShoppingCartItem

internal class EditItemForUcdMyDealsFetch(
    private val item: ShoppingCartItem
) {

    suspend fun execute(): EditTemplateResponse {
        val apiStores = ApiClient.getService(ApiClient.SourceType.FPA, FPAApiStores::class.java)
        return apiStores.getUcdTemplate(item.itemId)
    }
}
