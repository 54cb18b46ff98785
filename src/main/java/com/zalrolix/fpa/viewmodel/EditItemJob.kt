/*
 * Starts a template download for one cart item through FPAUcdRepository. It matches ChangeItemJob,
 * except that ShoppingCartEditResponseHandler gets 1 instead of 0 as its last argument.
 */
package com.zalrolix.fpa.viewmodel

import android.app.Activity
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.repository.FPAUcdRepository

internal class EditItemJob(
    private val item: ShoppingCartItem,
    private val viewModel: ShoppingCartViewModel,
    private val activity: Activity
) {

    suspend fun execute() {
        val ucd = FPAUcdRepository
        // The second parameter keeps its default value
        ucd.downloadTemplate(
            item.itemId,
            callback = ShoppingCartEditResponseHandler(viewModel, activity, item, 1)
        )
    }
}
