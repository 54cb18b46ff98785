/*
 * Starts the My Deals template download for one cart item through FPAUcdRepository, passing both
 * its itemId and its realCartItemId.
 */
package com.zalrolix.fpa.viewmodel

import android.app.Activity
import androidx.compose.runtime.TwoArgDispatchLambda
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.repository.FPAUcdRepository

internal class EditItemForUcdMyDealsJob(
    private val item: ShoppingCartItem,
    private val viewModel: ShoppingCartViewModel,
    private val activity: Activity
) {

    suspend fun execute() {
        val ucd = FPAUcdRepository
        // The third parameter keeps its default value
        ucd.downloadTemplateForUcdMyDeals(
            item.itemId,
            item.realCartItemId,
            pageIdsGetter = EditItemForUcdMyDealsFetch(item)::execute,
            upsellHandler = TwoArgDispatchLambda(3, viewModel, activity)
        )
    }
}
