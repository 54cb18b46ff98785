/*
 * Sends the My Deals cart source to the cart API inside a coroutine. On success it ends edit mode,
 * runs the shared after-add step and closes the activity. On failure it shows the error in a
 * dialog.
 */
package com.zalrolix.fpa.repository

import android.app.Activity
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.fpa.api.FPAApiException
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fpa.model.AfterAddItemParams
import com.zalrolix.utils.LoadingHandler
import com.zalrolix.utils.SimpleAlertDialogUtil

class AddUcdMyDealsDataToCartAndGoToShoppingCartBlock(private val activity: Activity, private val params: AfterAddItemParams) {
    suspend fun run() {
        // A response without success is turned into an exception, so both failure kinds share the
        // onFailure path.
        kotlin.runCatching {
            val data = MyDealsSDKManager.getInstance().getCartSource()
            val response = FPAUcdRepository.addUcdMyDealsDataToCart(data)
            if (response?.success == true) {
                return@runCatching response
            } else {
                throw FPAApiException(response?.message)
            }
        }.onFailure { error ->
            LoadingHandler.dismissProgress(activity)
            // The dialog is skipped once the activity is destroyed or finishing.
            activity.takeIf { !it.isDestroyed && !it.isFinishing }?.let {
                SimpleAlertDialogUtil.showMessageDialog(it, null, error.message)
            }
        }.onSuccess {
            LoadingHandler.dismissProgress(activity)
            // The edited My Deals item is in the cart now, so its edit (begun with setEditMode(true)) is over.
            MyDealsSDKManager.getInstance().setEditMode(false)
            FPAManager.afterAddItemToCart(activity, it, params)
            activity.finish()
        }

    }
}
