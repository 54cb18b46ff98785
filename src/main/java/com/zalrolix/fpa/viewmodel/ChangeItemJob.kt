/*
 * Starts a template download for one cart item through FPAUcdRepository and passes a
 * ShoppingCartEditResponseHandler to receive the result; the handler is built from the view model,
 * the activity, the item and the value 0.
 */
package com.zalrolix.fpa.viewmodel

import android.app.Activity
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.repository.FPAUcdRepository

internal class ChangeItemJob(
    private val item: ShoppingCartItem,
    private val viewModel: ShoppingCartViewModel,
    private val activity: Activity
) {

    suspend fun execute() {
        val ucd = FPAUcdRepository
        // The second parameter keeps its default value
        ucd.downloadTemplate(
            item.itemId,
            callback = ShoppingCartEditResponseHandler(viewModel, activity, item, 0)
        )
    }
}
