/*
 * Reorders one item from an order detail screen. startReorder posts the order and item identifiers
 * to the FPA reorder endpoint. When the response carries a cart, the local cart is cleared and
 * rebuilt, either as a My Deals cart or as a primary UCD template. A ReorderPromptDialog then
 * offers the next steps. The order, currentItem and sendToFriend fields are set only in
 * startReorder and are read by every later step, so startReorder must run before
 * reorderCurrentItem or addItemToCart.
 */
package com.alnoro.jallator.workflow.pages.fpa.vm

import android.app.Activity
import android.app.Application
import androidx.lifecycle.viewModelScope
import com.jallator.shippingaddress.ShippingAddressManager
import com.google.gson.JsonNull
import com.alnoro.jallator.Cart
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.tools.MarketCollectTracker
import com.alnoro.jallator.workflow.pages.account.MyOrderDetailActivity
import com.alnoro.jallator.workflow.pages.upsell.UpsellManager
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.PersistData
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.network.GSONUtil
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.common.MDSelfServiceManager
import com.zalrolix.common.add
import com.zalrolix.fpa.api.FPAApiStores
import com.zalrolix.fpa.helper.AIPosterHelper
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fpa.model.ReorderResponse
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.myorders.orderdetail.reorder.ReorderPromptDialog
import com.zalrolix.myorders.orderdetail.reorder.ReorderViewModel
import com.zalrolix.order.Item
import com.zalrolix.order.Order
import com.zalrolix.repository.MyDealsRepository
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.detail.forEach
import com.zalrolix.ucd.database.UCDTemplateLocalDataSource
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDTemplate
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.insertTemplateAndConfig
import com.zalrolix.ucd.repository.UCDUndoRedoManager
import com.zalrolix.ucd.utils.UCDSessionManager
import com.zalrolix.utils.LoadingHandler
import com.zalrolix.utils.SimpleAlertDialogUtil
import kotlinx.coroutines.launch
import org.json.JSONObject

class FPAReorderViewModel(application: Application) : ReorderViewModel(application) {

    val templateLocalDataSource = UCDTemplateLocalDataSource

    /**
     * Both lateinit fields throw UninitializedPropertyAccessException if they are read before
     * startReorder assigns them.
     */
    lateinit var order: Order
    lateinit var currentItem: Item
    /**
     * This flag decides three things: the send-to-friend argument of the My Deals cart restore,
     * the config flag of the primary restore, and whether addItemToCart opens address selection.
     */
    var sendToFriend = false

    /**
     * Returns early if the activity is finishing or destroyed, which leaves the cart untouched.
     * saveCartChange reads the current cart guid, so it must run before clearCart.
     */
    private fun handleReorderResponse(activity: BaseActivity, response: ReorderResponse) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        UpsellManager.getInstance().setNormalFrom()
        MyDealsSDKManager.getInstance().setNeedRefresh(true)
        MarketCollectTracker.saveCartChange(
            Cart.getInstance().cartGuid,
            MarketCollectTracker.MARKETCOLLECT_CARTCAHNGE_REASON.REASON_REORDER,
        )
        PurpleRainApp.lastInstance.clearCart(PurpleRainApp.CLEARCARTTYPE.Default)

        viewModelScope.launch {
            // A null isMd counts as false and takes the primary path.
            if (response.isMd == true) {
                // reset the My Deals preview path
                PersistData.instance().putString("mydealsPreviewPath", "")
                // restoreMDProduct catches its own exceptions and returns nothing, so the prompt
                // below is shown even when the restore failed.
                restoreMDProduct(activity, response)
                reorderMDProduct(activity)
            } else {
                // Null means the restore failed. The cart is already cleared by then, and the
                // restore has already shown a message dialog.
                val ucdFullData = restorePrimaryProduct(activity, response) ?: return@launch
                reorderPrimaryProduct(activity, ucdFullData, response)
            }
        }
    }

    private fun reorderMDProduct(activity: BaseActivity) {
        // When the item's product type is in reorderDisabledProductTypes, the dialog gets false
        // for its allow flag. Both callbacks go to reorderCurrentItem and differ only in
        // showToMarket (false, then true).
        val allowReorder = !reorderDisabledProductTypes.contains(currentItem.productTypeId)
        ReorderPromptDialog(
            activity,
            allowReorder,
            { reorderCurrentItem(activity, false) },
            { reorderCurrentItem(activity, true) }
        ).show()
    }

    /**
     * The allow flag is always true here. One callback opens the preview with the freshly restored
     * template and config, and the other adds the item to the cart.
     */
    private fun reorderPrimaryProduct(activity: Activity, ucdFullData: UCDFullData, response: ReorderResponse) {
        ReorderPromptDialog(
            activity,
            true,
            { FPAManager.openPreview(activity, ucdFullData, response) },
            { addItemToCart(activity) }
        ).show()
    }

    /**
     * A null response or an empty item_id counts as failure, and the server message (possibly
     * null) is shown. On success, a send-to-friend reorder goes to address selection; otherwise
     * FPAManager finishes the add.
     */
    internal fun addItemToCart(activity: Activity) {
        viewModelScope.launch {
            val response = FPAUcdRepository.addItemToCart()
            if (response == null || response.item_id.isNullOrEmpty()) {
                SimpleAlertDialogUtil.showMessageDialog(activity, null, response?.message)
                return@launch
            }
            if (sendToFriend) {
                ShippingAddressManager.getInstance().startSelectAddress(
                    activity,
                    null,
                    false,
                    false,
                    Account.getAddressBook().createAddressCallback(activity, false)
                )
            } else {
                FPAManager.afterAddItemToCart(activity, response)
            }
        }
    }

    /**
     * Rebuilds the Cart singleton from the response's cart JSON. The calendar id comes only from
     * the first entry of "items", so mdcal stays null when that array is missing or empty.
     */
    private fun restoreMDProduct(activity: Activity, response: ReorderResponse) {
        runCatching {
            val cartData = JSONObject("${response.cart}")
            val items = cartData.optJSONArray("items")
            var mdcal: String? = null
            if (items != null && items.length() != 0) {
                val itemObj = items.optJSONObject(0)
                mdcal = itemObj?.optString("calendar_id")
            }
            val postUpSellMdArray = cartData.optJSONObject("post_upsell_mydeals")

            // trick for restore cart
            cartData.put("cartID", response.cartId)
            // These reorder fields are written into cartData before reorderFromJson reads it, so
            // they travel with the restored cart.
            cartData.put("is_reorder", response.isReorder)
            cartData.put("is_md", response.isMd)
            cartData.put("reorder_id", response.reorderId)
            Cart.getInstance().reorderFromJson(cartData, postUpSellMdArray, sendToFriend, mdcal);
            Cart.getInstance().restoreUpsellings(cartData)

            // collect the album photos of the restored cart
            val albumPhotos = HashMap<String, JSONObject>()
            val photoArray = cartData.optJSONArray("album_photos")
            if (photoArray != null) {
                photoArray.forEach { element ->
                    (element as? JSONObject)?.let { photo ->
                        albumPhotos[photo.optString("id")] = photo
                    }
                }
            }
            // This replaces any previous map, even with an empty one when "album_photos" is
            // absent. It is skipped if an earlier step threw.
            MDSelfServiceManager.albumPhotos = albumPhotos
        }
    }

    /**
     * The return inside runCatching leaves this function with the data, because runCatching is
     * inline. Any exception from parsing, photo loading or the insert is shown in a message
     * dialog and falls through to null.
     */
    private suspend fun restorePrimaryProduct(activity: Activity, response: ReorderResponse): UCDFullData? {
        // A missing item id or user id becomes an empty string instead of failing.
        val itemId = response.itemId ?: ""
        val userId = UCDSessionManager.currentUser?.getUserId() ?: ""

        runCatching {
            val jsonObject = JSONObject("${response.cart}")
            // When "ucd_data" is absent or does not parse to a template, a fake template built
            // from the response's item and cart ids is used instead.
            val ucdTemplate = UCDTemplate.fromJson(jsonObject.optJSONObject("ucd_data")?.toString())
                ?: UCDTemplate.createFakeTemplate(response.itemId, response.cartId)

            // When "ucd_config" is missing, newConfig is null. In that case the send-to-friend
            // flag is not set, and smartArtPhoto is cleared to null.
            val newConfig: UCDConfigurations? = jsonObject.optJSONObject("ucd_config")
                ?.toString()
                ?.takeIf { it.isNotEmpty() }
                ?.let { GSONUtil.getGsonInstance().fromJson(it, UCDConfigurations::class.java) }
            // load the client photo for every photo object that has none
            ucdTemplate.subTemplates?.forEach {
                it.photoObjects?.forEach { ucdPhoto ->
                    if (ucdPhoto.clientPhoto == null) {
                        ucdPhoto.clientPhoto = FPAUcdRepository.photoObjectToClientPhoto(ucdPhoto)
                    }
                }
            }

            newConfig?.flags?.isSendToFriend = sendToFriend
            AIPosterHelper.smartArtPhoto = newConfig?.smartArtPhoto
            // The order matters: old local edits for the item are deleted and the undo/redo
            // history is reset before the restored template and config are inserted. This way the
            // editor starts from the restored state.
            templateLocalDataSource.deleteLocalEditData(itemId)

            UCDUndoRedoManager.reset()
            UCDTemplateRepository.insertTemplateAndConfig(
                userId,
                ucdTemplate.generateAdditionalParam(newConfig),
                newConfig,
                true
            )

            return UCDFullData(ucdTemplate, newConfig)
        }.onFailure {
            // A cancelled restore means the screen is closing; no dialog is shown on it then.
            if (!activity.isFinishing && !activity.isDestroyed) {
                SimpleAlertDialogUtil.showMessageDialog(activity, null, it.message)
            }
        }
        // Reached only when the block above threw.
        return null
    }

    /**
     * With no calendar id (null or empty), the My Deals drawer opens at once. Otherwise
     * loadCalendar runs first and opens the drawer in its callback.
     */
    fun reorderCurrentItem(activity: BaseActivity, showToMarket: Boolean) {
        val calendarId = currentItem.calendarId
        if (calendarId.isNullOrEmpty()) {
            MyDealsHelper.openMyDealsDrawerList(activity, showToMarket)
        } else {
            loadCalendar(activity, calendarId, showToMarket) {
                MyDealsHelper.openMyDealsDrawerList(activity, showToMarket)
            };
        }
    }

    /**
     * A null item returns at once, before any loading indicator is shown or any field is set.
     */
    fun startReorder(activity: MyOrderDetailActivity, order: Order, item: Item?, sendToFriend: Boolean) {
        if (item == null) {
            return
        }
        this.order = order
        this.currentItem = item
        this.sendToFriend = sendToFriend
        val orderID = order.orderId
        val realCartItemId = item.realCartItemId
        val productTypeId = item.productTypeId.toString()
        val calendarId = item.calendarId
        val remoteCartGuid = item.remoteCartGuid

        showLoading(activity)
        viewModelScope.launch {
            // LinkedHashMap keeps the parameters in the order they are added.
            val params = LinkedHashMap<String, String>()
            params.add("orderID", orderID)
                .add("remoteCartGuid", remoteCartGuid)
                .add("cartVersion", Cart.parcelVersion.toString())
            params.add("realCartItemId", realCartItemId)
                .add("productTypeId", productTypeId)
                .add("upsellType", MyDealsRepository.getInstance().upsellTypeJsonObject.toString())
                .add("calendarId", calendarId)
            // The progress indicator is dismissed on both outcomes before any dialog or further
            // handling. A thrown request error is shown as a message dialog.
            runCatching {
                ApiClient.getService(
                    ApiClient.SourceType.FPA,
                    FPAApiStores::class.java
                ).reorder(params)
            }
                .onFailure {
                    LoadingHandler.dismissProgress(activity)
                    SimpleAlertDialogUtil.showMessageDialog(activity, null, it.message)
                }.onSuccess {
                    LoadingHandler.dismissProgress(activity)

                    // A missing or JSON-null cart means there is nothing to restore. The warning
                    // is shown when it is non-empty; otherwise the message is shown, under the
                    // response title.
                    if (it.cart == null || it.cart is JsonNull) {
                        val message = it.warning?.takeIf { it.isNotEmpty() } ?: it.message
                        SimpleAlertDialogUtil.showMessageDialog(activity, it.title, message)
                    } else {
                        handleReorderResponse(activity, it)
                    }
                }

        }
    }

}
