/*
 * Wraps the FPA and UCD network services and the shared UCD template repository into one singleton
 * that the item creation, template download, cart and photo mapping flows call. Template size and
 * product lookups pass through a 12-entry in-memory LRU cache keyed by their request values, and
 * only cleanTemplateCache empties it. Created items are written to local storage through
 * UCDTemplateRepository. The My Deals cart flow posts template data, then writes the returned cart
 * item id back into the product JSON held by MDProductJsonManager.
 */
package com.zalrolix.fpa.repository

import android.app.Activity
import androidx.collection.LruCache
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.data.PersistData
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.common.MDProductJsonManager
import com.zalrolix.common.add
import com.zalrolix.fpa.api.FPAApiException
import com.zalrolix.fpa.api.FPAApiStores
import com.zalrolix.fpa.api.getDesignPrice
import com.zalrolix.fpa.api.getPdpDetail
import com.zalrolix.fpa.api.getSearchCategoryPills
import com.zalrolix.fpa.helper.AIPosterHelper
import com.zalrolix.fpa.manager.FPAInitManager
import com.zalrolix.fpa.model.AfterAddItemParams
import com.zalrolix.fpa.model.CreateItemParams
import com.zalrolix.fpa.model.EditTemplateResponse
import com.zalrolix.fplib.upload.imageupload.ImageUploadManager
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom
import com.zalrolix.screens.mydeals.upsell.MDUpsellTrackingSource
import com.zalrolix.swbusiness.repository.ISwRepositoryDelegate
import com.zalrolix.ucd.database.UCDTemplateLocalDataSource
import com.zalrolix.ucd.imageupload.toUCDUploadPhoto
import com.zalrolix.ucd.model.AddToCartResponse
import com.zalrolix.ucd.model.CreateUCDTemplateResponse
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.model.UCDTemplate
import com.zalrolix.ucd.model.UCDTemplateResponse
import com.zalrolix.ucd.network.UCDApiStores
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.filterNotNullValues
import com.zalrolix.ucd.repository.getUploadPhoto
import com.zalrolix.ucd.repository.insertTemplateAndConfig
import com.zalrolix.ucd.repository.addItemToCartBlock
import com.zalrolix.ucd.repository.downloadTemplateBlock
import com.zalrolix.ucd.repository.downloadTemplateForUcdMyDealsBlock
import com.zalrolix.ucd.repository.getMyDealsUcdTemplateData
import com.zalrolix.ucd.repository.UCDMyDealsTemplateData
import com.zalrolix.ucd.repository.setMyDealsUcdTemplateData
import com.zalrolix.ucd.repository.runApiCall
import com.zalrolix.ucd.utils.UCDSessionManager
import com.zalrolix.utils.LoadingHandler
import com.zalrolix.utils.SimpleAlertDialogUtil
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject
import com.zalrolix.fpa.model.PdpDetailData

@Suppress("UNCHECKED_CAST")
object FPAUcdRepository : ISwRepositoryDelegate {

    /**
     * Coroutine scope on the main dispatcher, created on first use and shared by every launch in
     * this object.
     */
    private val scope = lazy { MainScope() }
    /**
     * Holds at most 12 template responses, evicting the least recently used; both getTemplate
     * overloads read it before any network call.
     */
    private val templateCache = LruCache<String, UCDTemplateResponse>(12)
    val localDataSource = UCDTemplateLocalDataSource

    /**
     * Reinstalls the Gson converter factory when ApiClient has lost it and logs a GsonFactoryReset
     * event, so every FPA service built afterwards has a converter.
     */
    fun getApiStores(): FPAApiStores {
        if (ApiClient.getGsonConverterFactory() == null) {
            ApiClient.setGsonConverterFactory(FPAInitManager.getGsonFactory().apply {
                TrackRepository.getInstance().trackEvent("GsonFactoryReset", null, null)
            })
        }
        return ApiClient.getService(ApiClient.SourceType.FPA, FPAApiStores::class.java)
    }

    @JvmStatic
    fun cleanTemplateCache() {
        // A target size of -1 makes LruCache evict every entry, so the cache ends up empty.
        templateCache.trimToSize(-1)
    }

    suspend fun addItemToCart(cartItemId: String? = null) =
            UCDTemplateRepository.runApiCall { UCDTemplateRepository.addItemToCartBlock(cartItemId) }

    /**
     * Shows a non-cancelable loading dialog first, then runs the cart block on the main scope; the
     * dialog is not dismissed here.
     */
    fun addUcdMyDealsDataToCartAndGoToShoppingCart(context: Activity, params: AfterAddItemParams) {
        LoadingHandler.showLoadingDialog(Localize.getString(R.string.TXT_PAYPAL_SUBMITTING), Localize.getString(R.string.TXT_GETTING_HISTORY_MSG), false, context)
        scope.value.launch {
            AddUcdMyDealsDataToCartAndGoToShoppingCartBlock(context, params).run()
        }
    }

    /**
     * Puts deals' products bought on their pages in the cart: each item is made on its design
     * [templateIds] (its sku's template), the deal's photo [photoPaths] (none for null) in its design's
     * first photo slot and its text [texts] (none for null) in its first text, and goes in as a My
     * Deals item with the deal's data [mdData]; after the last
     * (see addUcdMyDealsDataToCartAndGoToShoppingCart) the cart opens, whose Checkout asks for the
     * sign-in and the address; an item not made shows the reason.
     */
    fun addMyDealsProductToCart(context: Activity, templateIds: List<String>, mdData: List<String>, photoPaths: List<String?>, texts: List<String?>) {
        scope.value.launch {
            runCatching {
                for (i in templateIds.indices) {
                    val itemId = createItem(CreateItemParams(designId = templateIds[i])).itemId!!
                    photoPaths[i]?.let { putPhotoInDesign(context, itemId, it) }
                    texts[i]?.let { putTextInDesign(itemId, it) }
                    UCDTemplateRepository.setMyDealsUcdTemplateData(UCDMyDealsTemplateData(itemId, mdData[i], null))
                    if (i < templateIds.lastIndex) addUcdMyDealsDataToCart(MyDealsSDKManager.getInstance().getCartSource())
                            .let { if (it?.success != true) throw FPAApiException(it?.message) }
                }
            }
                .onSuccess { addUcdMyDealsDataToCartAndGoToShoppingCart(context, AfterAddItemParams(skipAddress = true)) }
                .onFailure { SimpleAlertDialogUtil.showMessageDialog(context, null, it.message) }
        }
    }

    /**
     * Sends the photo at [path] up for the item [itemId] as the designer's photos go (into its
     * design's first photo slot), and once it is uploaded the slot of the stored design holds it
     * (a failed or cancelled upload leaves the design as it is).
     */
    private suspend fun putPhotoInDesign(context: Activity, itemId: String, path: String) = fillFirstPage(itemId) { data, page ->
        val slot = page.photoObjects.orEmpty().firstOrNull() ?: return@fillFirstPage null
        val upload = Photo().apply { id = path; this.path = path }.toUCDUploadPhoto(data.ucdConfigurations, slot.id.toString())
        ImageUploadManager.addTask(context, upload)
        while (!upload.isUploaded && !upload.isFailed && ImageUploadManager.uploadQueue.contains(upload)) delay(50)
        if (!upload.isUploaded) return@fillFirstPage null
        page.copy(photoObjects = listOf(slot.copy(file = upload.fileNameFromServer ?: upload.serverName, signedUrl = upload.url)) + page.photoObjects.orEmpty().drop(1))
    }

    /** The stored design of the item [itemId] gets [text] in its first page's first text. */
    private suspend fun putTextInDesign(itemId: String, text: String) = fillFirstPage(itemId) { _, page ->
        val slot = page.textObjects.orEmpty().firstOrNull() ?: return@fillFirstPage null
        page.copy(textObjects = listOf(slot.copy(text = text)) + page.textObjects.orEmpty().drop(1))
    }

    /** The stored design of the item [itemId] is stored again with its first page as [fill] makes it anew (null leaves it as it is). */
    private suspend fun fillFirstPage(itemId: String, fill: suspend (UCDFullData, UCDSubTemplate) -> UCDSubTemplate?) {
        val data = localDataSource.queryTemplateData(itemId) ?: return
        val template = data.ucdTemplate ?: return
        val filled = fill(data, template.subTemplates.orEmpty().firstOrNull() ?: return) ?: return
        UCDTemplateRepository.insertTemplateAndConfig(UCDSessionManager.currentUser?.getUserId() ?: "",
                template.copy(subTemplates = listOf(filled) + template.subTemplates.orEmpty().drop(1)), data.ucdConfigurations, false)
    }

    /**
     * The userId default is read from the session when the call is made and becomes an empty
     * string when there is no session; the download runs on the repository's dispatcher.
     */
    suspend fun downloadTemplate(templateId: String,
                                 userId: String = UCDSessionManager.currentUser?.getUserId() ?: "",
                          callback: (EditTemplateResponse) -> Unit = {}) {
        withContext(UCDTemplateRepository.dispatcher) {
            UCDTemplateRepository.downloadTemplateBlock(templateId, userId, callback)
        }
    }

    /**
     * Loads the My Deals item [itemId] (made for the cart item [realCartItemId]) for editing with
     * [pageIdsGetter] (the item's template answer); a loaded item goes to [upsellHandler] with the
     * deals flow it reopens. The download runs on the repository's dispatcher.
     */
    suspend fun downloadTemplateForUcdMyDeals(itemId: String,
                                              realCartItemId: String?,
                                              userId: String = UCDSessionManager.currentUser?.getUserId() ?: "",
                                              pageIdsGetter: suspend () -> EditTemplateResponse,
                                              upsellHandler: (EditTemplateResponse, MDUpsellFrom) -> Any?
    ) {
        withContext(UCDTemplateRepository.dispatcher) {
            UCDTemplateRepository.downloadTemplateForUcdMyDealsBlock(itemId, realCartItemId, userId, pageIdsGetter, upsellHandler)
        }
    }

    /**
     * Returns null when there is no My Deals template data; otherwise the return inside apply
     * exits the function with the add-to-cart response.
     */
    @Throws
    suspend fun addUcdMyDealsDataToCart(source: String?): AddToCartResponse? {
        UCDTemplateRepository.getMyDealsUcdTemplateData()?.apply {
            val map = LinkedHashMap<String, String>()
                    .add("item_id", ucdItemId)
                    .add("md_data", mdData)
                    .add("source", source)
                    .add("parent_item_id", parentItemId)
                    .add("os_version", DeviceUtil.getOSInfo())
                    .add("skip-auto-sending", PersistData.instance().preferences.getBoolean("SkipAutoSending", false).toString())
            return getApiStores().addItemToCart(map)
        }
        return null
    }

    @Throws
    suspend fun addUcdMyDealsDataToCartForAddAnother(activity: Activity): Boolean {
        if (MDProductJsonManager.isProductJsonLoaded()) {
            MDProductJsonManager.refreshProductJson()
        }
        // A missing response or an empty item_id becomes an FPAApiException carrying the server
        // message, so both lead to the same failure path.
        val result = kotlin.runCatching {
            val source = MyDealsSDKManager.getInstance().getCartSource()
            val response = addUcdMyDealsDataToCart(source)
            response?.item_id?.takeIf { it.isNotEmpty() } ?: throw FPAApiException(response?.message)
        }.getOrElse { if (!activity.isDestroyed && !activity.isFinishing) SimpleAlertDialogUtil.showMessageDialog(activity, null, it.message); return@getOrElse null }
        // The progress dialog is dismissed on both success and failure.
        LoadingHandler.dismissProgress(activity)
        if (result.isNullOrEmpty()) return false

        // Without a current product key there is no JSON to update, so the add still counts as a
        // success.
        var currentKey = MDProductJsonManager.getCurrentDataId()
        if (currentKey.isNullOrEmpty()) return true
        val savedKey = MDProductJsonManager.dataIdMap[currentKey]
        // With no saved key, the new cart item id goes into the current product's params, but only
        // while the manager is enabled.
        if (savedKey.isNullOrEmpty()) {
            if (MDProductJsonManager.isProductJsonLoaded()) {
                val json: JSONObject? = MDProductJsonManager.productJsonMap.get(currentKey)
                json?.apply {
                    optJSONObject("params")?.apply {
                        put("add_to_cart_item_id", result)
                    }
                }
            }
            return true
        }
        if (!MDProductJsonManager.productJsonMap.containsKey(savedKey)) return true
        val cartItemId = MDProductJsonManager.productJsonMap[savedKey]?.optJSONObject("params")?.optString("add_to_cart_item_id")
        // An id already stored under the saved product is never overwritten, so only the first add
        // records its cart item id.
        if (cartItemId.isNullOrEmpty()) {
            val json: JSONObject? = MDProductJsonManager.productJsonMap[savedKey]
            json?.apply {
                optJSONObject("params")?.apply {
                    put("add_to_cart_item_id", result)
                }
            }
        }
        return true
    }

    /**
     * Refreshes the base params for the SA monthly source before building its service, and strips
     * null values from both the query map and the body map.
     */
    suspend fun changeTemplateSizeForSaMonthly(map: Map<String, String?>): UCDTemplateResponse {
        val params = ApiClient.getQueryMap("design.get_template")
        ApiClient.updateAppBaseParam(ApiClient.SourceType.UCD_SAMonthlyApp, null)
        val stores = ApiClient.getService(ApiClient.SourceType.UCD_SAMonthlyApp, UCDApiStores::class.java)
        return stores.changeUcdTemplateSizeForSAMonthly(params!!.filterNotNullValues(), map.filterNotNullValues())
    }

    /**
     * Adds os_version to the request map, then stores the returned template and config locally for
     * the current user, or under an empty user id when there is no session.
     */
    suspend fun createItem(params: CreateItemParams): CreateUCDTemplateResponse {
        val response = getApiStores().createItem(params.toMap().apply {
            put("os_version", DeviceUtil.getOSInfo())
        })
        var ucdTemplate: UCDTemplate? = response.ucdData
        // When the server returns no template, a placeholder is built from the item and cart ids
        // so that storage and the later steps always have a template.
        if (ucdTemplate == null) {
            ucdTemplate = UCDTemplate.createFakeTemplate(response.itemId, response.cartId);
        }
        val ucdConfig: UCDConfigurations? = response.ucdConfig?.apply {
            itemId = response.itemId
        }
        // A null requested quantity defaults to 1; the config's itemId is replaced with the
        // response itemId.
        ucdConfig?.customerConfig?.options?.quantity = params.quantity?.toInt() ?: 1
        AIPosterHelper.smartArtPhotoRes = ucdConfig?.smartArtPhoto
        // The error event records the server's sectionKey, because the request's sectionKey and
        // pillList are written onto the template only after this check.
        if (ucdTemplate.isInvalidTemplate()) {
            val map = hashMapOf<String, Any?>("itemId" to ucdConfig?.itemId, "sectionKey" to ucdTemplate.sectionKey,
                    "is_in_cart" to ucdTemplate.isInCart, "templates_size" to ucdTemplate.subTemplates?.size)
            TrackRepository.getInstance().trackEvent("UcdTemplateError", map, null)
        }
        ucdTemplate.sectionKey = params.sectionKey
        ucdTemplate.pillList = params.pillList

        UCDTemplateRepository.insertTemplateAndConfig(UCDSessionManager.currentUser?.getUserId() ?: "", ucdTemplate, ucdConfig, true)
        return response
    }

    /**
     * 获取相关搜索分类pill
     *
     * @param itemId
     * @return
     */
    suspend fun getPillList(itemId: String) = getApiStores().getSearchCategoryPills(itemId).convertToCategoryPill()

    /**
     * 获取PDP商品详情页数据
     *
     * @param params
     * @return
     */
    @Throws(FPAApiException::class)
    suspend fun getUcdDetailData(params: LinkedHashMap<String, Any?>): PdpDetailData {
        val pdpDetail = getApiStores().getPdpDetail(params)
        // A null data payload is turned into an FPAApiException with the response message instead
        // of being returned.
        val data = pdpDetail.data as PdpDetailData? ?: throw FPAApiException(pdpDetail.message)
        return data
    }

    /**
     * 获取更新后的尺寸和价格
     *
     * @param designId
     * @param productId
     * @param currency
     * @return
     */
    suspend fun getDesignPrice(designId: String, productId: Int, currency: String? = null) = getApiStores()
            .getDesignPrice(designId, productId, currency)

    /**
     * 获取更新后的模板在给定尺寸下的模板信息和产品信息
     *
     * @param itemId
     * @param designId
     * @param productTypeId
     * @return
     */
    suspend fun getTemplate(itemId: String, designId: String, productTypeId: String): UCDTemplateResponse {
        // The key joins the three ids with a separator, e.g. item "12", design "3", type "4"
        // gives "12|3|4".
        val key = "$itemId|$designId|$productTypeId"
        var response = templateCache[key]
        // A cached response is returned without a network call until cleanTemplateCache runs or
        // LRU eviction removes it.
        if (response != null) return response
        // the app at APP_NAME ordinal 7 loads templates from the SA monthly service
        response = if (AppInfo.getAppName() == APP_NAME.values()[7]) {
            changeTemplateSizeForSaMonthly(mapOf("item_id" to itemId, "design_id" to designId, "fpa_product_type_id" to productTypeId))
        } else {
            getApiStores().changeUcdTemplateSize(itemId, designId, productTypeId)
        }
        templateCache.put(key, response)
        return response;
    }

    /**
     * 结合productId获取特定product的ucd模板信息
     *
     * @param itemId
     * @param designId
     * @param productId
     * @param productTypeId
     * @param sessionId
     * @return
     */
    suspend fun getTemplate(itemId: String, designId: String, productId: String, productTypeId: String, sessionId: String): UCDTemplateResponse {
        // Uses the cart source, or the upsell_workflow tracking value when the cart source is null
        // or empty.
        val source = MyDealsSDKManager.getInstance().getCartSource().let {
            if (it.isNullOrEmpty()) MDUpsellTrackingSource.getMyDealsSDKTrackingParams()["upsell_workflow"] as String? else it
        }
        // The key is made from design, product, product type and source; itemId is sent in the
        // request but is not part of the key.
        val key = "$designId|$productId|$productTypeId|$source"
        var response = templateCache[key]
        if (response != null) return response
        // the app at APP_NAME ordinal 7 loads templates from the SA monthly service
        response = if (AppInfo.getAppName() == APP_NAME.values()[7]) {
            changeTemplateSizeForSaMonthly(mapOf("item_id" to itemId, "design_id" to designId,"product_id" to productId, "product_type_id" to productTypeId, "source" to source))
        } else {
            getApiStores().changeUcdTemplateSize(itemId, designId, productId, productTypeId, source!!)
        }
        templateCache.put(key, response)
        return response
    }

    /**
     * Returns null when the photo object has no file. Otherwise it builds a Photo from the
     * uploaded photo's preview path or from the signed URL.
     */
    suspend fun photoObjectToClientPhoto(photoObject: PhotoObject): Photo? {
        val uri = photoObject.file ?: return null
        val previewPath: String? = UCDTemplateRepository.getUploadPhoto(uri)?.previewPath?.takeIf { it.isNotEmpty() }
        if (previewPath != null) {
            return Photo().apply {
                // A preview path that starts with "http" marks the photo as JallaTor and keeps
                // the file uri as its id; a local preview path is used as the id itself.
                from = previewPath.takeIf { it.startsWith("http") }?.let { Source.JallaTor } ?: Source.Local;
                id = uri.takeIf { this.from == Source.JallaTor } ?: previewPath
                lowResPath = previewPath
                thumbPath = lowResPath
                path = lowResPath
            }
        }
        // Used only when there is no non-empty preview path; an empty or missing signed URL makes
        // the result null.
        return photoObject.signedUrl?.takeIf { it.isNotEmpty() }?.let { signUrl ->
            Photo().apply {
                from = Source.JallaTor
                id = uri
                lowResPath = signUrl
                thumbPath = lowResPath
                path = lowResPath
            }
        }
    }
}
