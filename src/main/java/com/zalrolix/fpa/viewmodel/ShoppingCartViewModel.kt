/*
 * Loads the shopping cart's prices from the FPA service and prepares the result for the cart
 * screen. fetchInitialData shows loading and hands getPriceRequest to runApiRequest.
 * getPriceRequest stores the response in cartData and may call itself again with the workflow's
 * shipping address when the server reports error 45. onSuccess caches item previews on background
 * coroutines and appends a synthetic upsell row built from "hanging_options" and "mag_frame"
 * upsellings. It then pushes the new item count to FPACartCountManager listeners and publishes the
 * address validation result on addressErrors. The change and edit entry points show loading and
 * run their job objects in viewModelScope, while gotoEdit and goChangeSize open the designer or
 * size page for an item.
 */
package com.zalrolix.fpa.viewmodel

import android.app.Activity
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.jallator.shippingaddress.entity.ShippingAddress
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.network.HttpHelper
import com.zalrolix.fpa.api.FPAAddressInvalidException
import com.zalrolix.fpa.api.FPAApiException
import com.zalrolix.fpa.api.FPAApiStores
import com.zalrolix.fpa.helper.CartPreviewCacheHelper
import com.zalrolix.fpa.manager.FPACartCountManager
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fpa.model.EditTemplateResponse
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.model.ShoppingCartResponse
import com.zalrolix.fpa.model.ShoppingCartUpselling
import com.zalrolix.fpa.pages.activity.AccessoriesActivity
import com.zalrolix.fpa.pages.activity.ChooseYourDesignActivity
import com.zalrolix.fpa.pages.activity.DesignerPageConfig
import com.zalrolix.fpa.pages.activity.SelectSizeActivity
import com.zalrolix.fpa.pages.activity.SelectSizePageConfig
import com.zalrolix.fpa.pages.activity.ShoppingCartPageConfig
import com.zalrolix.fpa.repository.RemoteCartParams
import com.zalrolix.fpa.repository.ShoppingCartRepository
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.swbusiness.utils.NetworkViewModel
import com.zalrolix.ucd.model.Upselling
import com.zalrolix.utils.CartParamsHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * addressJson is a var because getPriceRequest may replace it with the workflow's address, and
 * that replacement is then used by every later request.
 */
class ShoppingCartViewModel(var addressJson: String?) : NetworkViewModel<ShoppingCartResponse>() {

    /**
     * Set by getPriceRequest before its result is checked; onSuccess reads it, so it must have
     * been assigned by a price request first or the lateinit access throws.
     */
    lateinit var cartData: ShoppingCartResponse
    internal var loadFailed = false
    internal var refreshPending = false


    companion object {
        fun startDesignFlow(activity: FragmentActivity, config: ShoppingCartPageConfig?) {
            // A null config, or any source other than "accessory", opens ChooseYourDesignActivity.
            when (config?.source) {
                "accessory" -> AccessoriesActivity.start(activity)
                else -> ChooseYourDesignActivity.start(activity)
            }
        }

        fun isMdUpsellPending(): Boolean {
            val manager = MDUpsellManager.getInstance()
            // Returns true only when the upsell came from NORMAL_DEALS or NORMAL_POST_PCU and its
            // upsellId is neither null nor empty; any other source gives false whatever the id is.
            if (manager.getUpsellFrom() == MDUpsellFrom.NORMAL_DEALS ||
                manager.getUpsellFrom() == MDUpsellFrom.NORMAL_POST_PCU
            ) {
                return manager.upsellId.isNullOrEmpty().not()
            }
            return false
        }
    }

    internal val repository = ShoppingCartRepository()

    override fun fetchInitialData() {
        showLoading()
        runApiRequest { getPriceRequest() }
    }

    suspend fun getPriceRequest(): ShoppingCartResponse {
        // A null or empty addressJson sends no address; a non-empty string that is not valid JSON
        // makes the JSONObject constructor throw JSONException, which leaves this method.
        val shippingAddress = addressJson?.takeIf { it.isNotEmpty() }?.let {
            ShippingAddress().apply { loadByJson(JSONObject(it)) }
        }

        val utmInfo = CartParamsHelper.utmData
        val params = RemoteCartParams(shippingAddress, null, utmInfo.utm, utmInfo.initiateCampaign)

        cartData = ApiClient.getService(ApiClient.SourceType.FPA, FPAApiStores::class.java).getCartPrice("shoppingcart", params)
        val resultData = cartData
        if (resultData.result) {
            // A successful result with a non-empty codeErrMessage is still returned; the message
            // is only shown as an error alongside the data.
            if (resultData.codeErrMessage.isNotEmpty()) {
                showError(FPAApiException(resultData.codeErrMessage))
            }
            return resultData
        }

        // Error 45 retries with the active workflow's shipping address, but only if that address
        // is non-empty and differs from the one just sent. For example, if A was sent and the
        // workflow holds B, the request is retried with B. If B also fails with 45, addressJson is
        // already B, so the code throws instead of looping.
        if (resultData.error == 45) {
            val workflowActive = FPAManager.workflow?.isActive() ?: false
            if (workflowActive) {
                val previousAddressJson = addressJson
                // addressJson is overwritten before the check below, so a null workflow address
                // also clears it for later requests.
                addressJson = FPAManager.workflow?.getShippingAddress()?.jsonExport()?.toString()
                if (!addressJson.isNullOrEmpty() && addressJson != previousAddressJson) {
                    return getPriceRequest()
                }
            }
        }

        // Every other failure, including error 45 without an active workflow, raises
        // FPAApiException carrying the server message.
        throw FPAApiException(resultData.message)
    }



    internal val quantityKey = "quantity"

    val selectedItemState = mutableStateOf<ShoppingCartItem?>(null) // 创建一个状态持有选中的项

    private val addressValidCode = 200

    // 添加一个 StateFlow 来管理地址验证错误
    private val _addressErrorFlow = MutableStateFlow<Throwable?>(null)
    val addressErrors = _addressErrorFlow

    override fun onSuccess(data: ShoppingCartResponse) {
        if (data.items.isNotEmpty()) {
            // The first non-upsell item with a preview decides the cart preview.
            // allItemsWithPreview is taken before the synthetic upsell row is appended, so that
            // row is never downloaded.
            val firstItemWithPreview = data.items.find { item -> !item.isCartUpsell && item.previewUrl.isNotEmpty() }
            val allItemsWithPreview = data.items.filter { item -> item.previewUrl.isNotEmpty() }

            // Each item downloads in its own IO coroutine, so downloads run concurrently and
            // finish in no fixed order.
            allItemsWithPreview.forEach { item ->
                viewModelScope.launch(Dispatchers.IO) {
                    // Download the preview into the local cart preview cache
                    val previewUrl = item.previewUrl
                    val guid = item.guid
                    var isSuccess = false
                    if (previewUrl.isNotEmpty() && guid.isNotEmpty()) {
                        val cacheDir = CartPreviewCacheHelper.getCacheDir(AppInfo.getApplication())
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs()
                        }
                        val previewFile = File(cacheDir, CartPreviewCacheHelper.getFileName(guid))
                        // The old file is removed first so that a failed pull cannot leave an
                        // earlier preview behind under this guid.
                        if (previewFile.exists()) {
                            previewFile.delete()
                        }
                        try {
                            if (!HttpHelper.pull(previewUrl, previewFile.absolutePath)) {
                                previewFile.delete()
                            } else {
                                if (previewFile.exists()) {
                                    // After each successful download the cache is trimmed to at
                                    // most 50 files.
                                    CartPreviewCacheHelper.trimCacheToMaxFiles(AppInfo.getApplication(), 50)
                                }
                                isSuccess = true
                            }
                        } catch (e: Exception) {
                            LoggerUtil.logException("cachePreviewUrl", e)
                            previewFile.delete()
                        }
                    }
                    // The cart preview is updated only when the first non-upsell previewed item's
                    // own download succeeded; other items are cached but never chosen.
                    if (item == firstItemWithPreview && isSuccess) {
                        CartPreviewCacheHelper.updateCartPreview(item.itemId, item.guid)
                    }
                }
            }

            // Only the "hanging_options" and "mag_frame" groups are kept, and takeIf turns an
            // empty or null result into null so that no synthetic row is added.
            val acttupsells = data.upsellings?.filter { upselling ->
                upselling.upsellingGroup == "hanging_options" ||
                upselling.upsellingGroup == "mag_frame"
            }.takeIf { list -> !list.isNullOrEmpty() }

            // Each kept upselling maps to one entity: "hanging_options" renders as switch_style
            // and "mag_frame" as banner_style, while a null name, title or link becomes empty and
            // a null selection becomes false.
            acttupsells?.let { upsellings ->
                val entityItems = upsellings.map { upselling ->
                    ShoppingCartUpselling(
                        upsellName = upselling.upsellName.orEmpty(),
                        likCaption = upselling.likCaption,
                        likUrl = upselling.priceDesc,
                        priceWithoutTax = upselling.itemCaption,
                        caption = upselling.title.orEmpty(),
                        itemNoImage = upselling.thumbnail,
                        saveCaption = upselling.subTitle,
                        selected = upselling.selected ?: false,
                        upsellStyle = if (upselling.upsellingGroup == "hanging_options") "switch_style" else "banner_style",
                        upsellingTitle = upselling.upsellingTitle,
                        linkTitle = upselling.link,
                        // The overlay (showUpsellingDialog) opens the page the upselling links to.
                        link = upselling.link.orEmpty(),
                        linkDesc = upselling.linkDetail,
                        infoBackColor = upselling.infoBackColor,
                        previewUrl = upselling.previewUrl,
                        previewBackColor = upselling.previewBackColor,
                        itemId = upselling.itemId,
                        customConfigUpsellKey = upselling.customConfigUpsellKey
                    )
                }

                // The synthetic row goes after the real items and before super.onSuccess, so
                // observers receive the list with it included; it has an empty itemNo and
                // isCartUpsell set.
                data.items.add(
                    ShoppingCartItem(
                        itemNo = "",
                        isCartUpsell = true,
                        entityItems = entityItems
                    )
                )
            }
        }
        super.onSuccess(data)
        // The count comes from the response's itemsCount, not from the list size, so the synthetic
        // row does not change it.
        val newCount = data.itemsCount
        FPACartCountManager.count = newCount
        for (listener in FPACartCountManager.listeners) {
            listener.onCountChanged(newCount)
        }


        // A null addressValidation leaves the flow at its previous value. A code of 200 clears it
        // to null, and any other or missing code publishes FPAAddressInvalidException with the
        // server message.
        cartData.let {

            // 处理 addressValidation
            it.addressValidation?.let { validation ->
                if (validation.code != null && validation.code == addressValidCode) {
                    _addressErrorFlow.value = null  // 表示地址正确或无问题
                } else {
                    _addressErrorFlow.value = FPAAddressInvalidException(validation.message)
                }
            }
        }
    }

    private val _loadingFlow = MutableStateFlow(false)
    val loading = _loadingFlow

    fun changeItem(activity: FragmentActivity, item: ShoppingCartItem) {
        // When the item already has a realCartItemId, nothing happens, not even the loading
        // indicator.
        if (item.realCartItemId.isNullOrEmpty()) {
            showLoading()
            viewModelScope.launch {
                ChangeItemJob(item, this@ShoppingCartViewModel, activity).execute()
            }
        }
    }

    fun editItem(activity: FragmentActivity, item: ShoppingCartItem) {
        showLoading()
        viewModelScope.launch {
            EditItemJob(item, this@ShoppingCartViewModel, activity).execute()
        }
    }

    fun editItemForUcdMyDeals(activity: FragmentActivity, item: ShoppingCartItem) {
        showLoading()
        // The workflow is started before the job is launched, so the job runs with it already
        // active.
        FPAManager.workflow?.startWorkflow()
        viewModelScope.launch {
            EditItemForUcdMyDealsJob(item, this@ShoppingCartViewModel, activity).execute()
        }
    }

    internal fun convertToUpselling(upselling: ShoppingCartUpselling): Upselling {
        // A null color stays null, and an empty color with no color options also ends as null.
        var color = upselling.color
        // An empty color falls back to the first available color option
        if (color != null && color.isEmpty()) {
            color = upselling.colorOptions?.firstOrNull()?.id
        }
        // The third constructor argument is always passed as null here.
        return Upselling(upselling.upsellName, upselling.selected, null, color)
    }

    internal fun goChangeSize(activity: Activity, item: ShoppingCartItem, response: EditTemplateResponse) {
        SelectSizeActivity.start(activity, SelectSizePageConfig(item.itemId, true, 4))
    }

    internal fun gotoEdit(activity: Activity, item: ShoppingCartItem, response: EditTemplateResponse) {
        // Missing ucdConfigurations make all three flags false.
        val ucdConfigurations = response.ucdConfigurations
        FPAManager.goToDesigner(
            activity,
            DesignerPageConfig(
                item.itemId,
                ucdConfigurations?.isPdpDesign ?: false,
                ucdConfigurations?.isPetPortrait ?: false,
                208,
                ucdConfigurations?.hasExtraTemplateData() ?: false,
                null
            ),
            false
        )
    }

    val upsellState = mutableStateOf<UpsellModuleData?>(null)

    /** The text typed in the cart page's text field. */
    val inputText = mutableStateOf("")

    /** The upsell's promo overlay (the page its link names) is shown over the cart. */
    fun showUpsellingDialog(activity: FragmentActivity, upselling: ShoppingCartUpselling) {
        // A new overlay dialog is built and shown on each call.
        ShoppingCartUpsellOverlayDialog(activity, upselling).show()
    }
}
