/*
 * Callback for an edit-template response on a cart item. On success it hides loading, then opens
 * the change-size flow when mode is 0 or the edit flow for any other mode. On failure it reports
 * the response message as an FPAApiException.
 */
package com.zalrolix.fpa.viewmodel

import android.app.Activity
import com.zalrolix.fpa.api.FPAApiException
import com.zalrolix.fpa.model.EditTemplateResponse
import com.zalrolix.fpa.model.ShoppingCartItem

class ShoppingCartEditResponseHandler(
    val viewModel: ShoppingCartViewModel,
    val activity: Activity,
    val cartItem: ShoppingCartItem,
    val mode: Int,
) : (EditTemplateResponse) -> Unit {
    override operator fun invoke(response: EditTemplateResponse) {
        when (mode) {
            0 -> {
                // Only an explicit true counts as success, so false or null goes to the error
                // branch, where a null message becomes an empty string.
                if (response.success == true) {
                    viewModel.hideLoading()
                    viewModel.goChangeSize(activity, cartItem, response)
                    viewModel.loadFailed = true
                } else {
                    viewModel.showError(FPAApiException(response.message ?: ""))
                }
            }
            else -> {
                if (response.success == true) {
                    viewModel.hideLoading()
                    viewModel.gotoEdit(activity, cartItem, response)
                    viewModel.loadFailed = true
                } else {
                    viewModel.showError(FPAApiException(response.message ?: ""))
                }
            }
        }
    }
}
