/*
 * Fetches category, filter and search data from the UCD service and turns the raw responses into
 * models the product list pages can show. When repositoryDelegate is set, the shared
 * FPAUcdRepository instance is asked first, and the network is used only if it returns null.
 * toCategoryModel converts each response: it parses the raw data into a typed Data object and
 * turns each positional item array into a map keyed by field name.
 * generateProductListByFilteredProductMapList then turns those maps, after the caller filters
 * them, into ProductItem rows with prices, image URLs and flag-driven badges. Every conversion
 * writes convertedData back onto the response, which later steps read.
 */
package com.zalrolix.swbusiness.repository

import android.graphics.drawable.Drawable
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.network.GSONUtil
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.swbusiness.data.CategoryFilterItemType
import com.zalrolix.swbusiness.data.CategoryFilterOption
import com.zalrolix.swbusiness.data.CategoryModel
import com.zalrolix.swbusiness.data.ProductItem
import com.zalrolix.swbusiness.data.ProductTemplate
import com.zalrolix.swbusiness.data.toBoolean
import com.zalrolix.swbusiness.kt.CustomPhotoPlacement
import com.zalrolix.swbusiness.kt.QuickFilter
import com.zalrolix.swbusiness.kt.getColorFilterOption
import com.zalrolix.swbusiness.kt.getCustomColorOptions
import com.zalrolix.swbusiness.kt.getQuickOptions
import com.zalrolix.swbusiness.utils.ToIntPolicy
import com.zalrolix.ucd.model.SearchProductListResponse
import com.zalrolix.ucd.model.SearchProductListResponseV2
import com.zalrolix.ucd.model.SearchScene
import com.zalrolix.ucd.model.categorys.CategoryResponse
import com.zalrolix.ucd.model.categorys.Data
import com.zalrolix.ucd.model.categorys.ImageUrlRulePlaceholder
import com.zalrolix.ucd.model.categorys.ImageUrlRulePlaceholderWithKey
import com.zalrolix.ucd.model.categorys.ProductTypeCategory
import com.zalrolix.ucd.network.UCDApiStores
import com.zalrolix.photoart.R
import kotlin.text.Regex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.math.BigDecimal

/**
 * 业务仓库单例 
 *
 */
object SwBusinessRepository {
    /**
     * 分类数据仓库。创建并设置此delegate，则分类数据单独通过delegate层处理
     */
    var repositoryDelegate: FPAUcdRepository? = null

    /** 把卡片的 productItemList 数据转换成页面的显示的数据  **/
    suspend fun generateProductListByFilteredProductMapList(
        categoryModel: CategoryModel,
        filteredProductMapList: List<Map<String, Any?>>,
        allCustomFilterOptions: List<CategoryFilterOption>?,
        apiFilter: String?,
    ): List<ProductItem> = withContext(Dispatchers.IO) {
        val _categoryModel = categoryModel
        val categoryResponse = _categoryModel.categoryResponse
        // One QuickFilter is built per call and reused for every item that needs a custom photo
        // placement URL.
        val filterExecute = QuickFilter(_categoryModel)
        filteredProductMapList.map { productItemMap ->
            val fixedOptions = productItemMap.getQuickOptions()
            var customColorOptions = productItemMap.getCustomColorOptions()
            // Computed before prices because getPriceAndRetailPrice takes it, and it is also
            // stored as isFolded on the result.
            var isCanShow = shouldShowItem(_categoryModel, productItemMap, allCustomFilterOptions)
            // A missing PRODUCT_TYPE_CATEGORY or the value 3 gives false; any other value, e.g. 1,
            // marks a print product.
            var isPrintProduct = (productItemMap["PRODUCT_TYPE_CATEGORY"] != null && productItemMap["PRODUCT_TYPE_CATEGORY"] != 3)
            var priceAndRetailPrice =
                ProductTemplate.getPriceAndRetailPrice(productItemMap,categoryResponse,allCustomFilterOptions,isCanShow)
            // A missing or non-Int BITFLAGS counts as 0, so no bitwise rule matches.
            var bitFlags = (productItemMap["BITFLAGS"] as? Int) ?: 0
            // True when any bit of the category's rewriteSalePrice mask is also set on the item,
            // e.g. mask 0x4 and flags 0x6 give 4, so true; with no mask configured the result is
            // always false.
            var isNeedRewriteSalePrice = ((categoryResponse.convertedData.bitwiseFlags?.rewriteSalePrice ?: 0) and bitFlags) > 0

            // Prices are stored in cents and divided by 100, so SALE_PRICE 1299 becomes 12.99
            // before formatting. Print products default a missing price to 100 (1.00), the rewrite
            // path defaults to 0, and all other items use the computed template price.
            val realPrice = if (isPrintProduct) {
                ProductTemplate.formatPrice(BigDecimal.valueOf(((productItemMap["SALE_PRICE"] as? Int) ?: 100).toLong()).divide(BigDecimal.valueOf(100L)))
            } else {
                if (isNeedRewriteSalePrice)
                    ProductTemplate.formatPrice(BigDecimal.valueOf(((productItemMap["SALE_PRICE"] as? Int) ?: 0).toLong())
                        .divide(
                            BigDecimal.valueOf(100L)))
                else
                    priceAndRetailPrice.first
            }

            // Print products read RETAIL_PRICE in cents with the same default of 100. Both other
            // branches return the template retail price, so the rewrite flag does not change this
            // value.
            val retailPriceStr = if (isPrintProduct) {
                ProductTemplate.formatPrice(BigDecimal.valueOf(((productItemMap["RETAIL_PRICE"] as? Int) ?: 100).toLong())
                    .divide(BigDecimal.valueOf(
                        100L)))
            } else {
                if (isNeedRewriteSalePrice)
                    priceAndRetailPrice.second
                else
                    priceAndRetailPrice.second
            }

            // The image branch below is picked in order: print product first, then UCD product,
            // then the SAMPLE_URL default.
            var is_ucd_product = toBoolean(productItemMap["IS_UCD_PRODUCT"] as? Int)
            val customPhotoPlacement = productItemMap["CUSTOM_PHOTO_PLACEMENT"] as? CustomPhotoPlacement
            // 商品图的url 默认是SAMPLE_URL
            val imgUrl = when {
                // Print products prefer the value of the color option matched against the fixed
                // and custom filter options, then IMG_URL, then an empty string.
                isPrintProduct -> {
                    getColorFilterOption(fixedOptions, allCustomFilterOptions)?.getValue()
                        ?: (productItemMap["IMG_URL"]?.toString() ?: "")
                }

                // A UCD product with a custom photo placement gets its URL from QuickFilter;
                // otherwise the URL is built by filling a rule template.
                is_ucd_product -> {
                    if (customPhotoPlacement != null)
                        filterExecute.buildCustomPhotoPlacementUrl(productItemMap,customPhotoPlacement,categoryResponse.cardMatchPreviewUrl,allCustomFilterOptions ?: emptyList())
                    else {
                        // The item's own IMAGE_URL_RULE wins only when it is a non-empty String;
                        // otherwise the category-wide rule is used.
                        val rule = when {
                            productItemMap["IMAGE_URL_RULE"] is String && (productItemMap["IMAGE_URL_RULE"] as String).isNotEmpty() -> productItemMap["IMAGE_URL_RULE"] as String
                            else -> categoryResponse.convertedData.imageUrlRules
                        }
                        val placeholderKeys = categoryResponse.convertedData.imageUrlRulesPlaceholderWithKeys
                        val dataCategoryData = categoryResponse.data

                        when {
                            // With no rule at all the image URL is empty.
                            rule == null -> ""
                            else -> Regex("\\{(\\S+?)\\}").replace(rule) { matchResult -> // 替换{x}
                                val placeholderKey = matchResult.groupValues[1]
                                // Each {name} token needs at least one non-whitespace character,
                                // so "{a b}" is left as is. A mapped placeholder reads the item's
                                // valueKey field and then valueDefaultKey; an unmapped one reads
                                // the item field of the same name and then the category data.
                                // Example: "img/{ID}_{SIZE}" with ID 42, no mapping and no SIZE
                                // anywhere gives "img/42_".
                                val placeholder = placeholderKeys?.get(placeholderKey)
                                val value = if (placeholder != null) {
                                    productItemMap[placeholder.valueKey] ?: productItemMap[placeholder.valueDefaultKey]
                                } else {
                                    productItemMap[placeholderKey] ?: dataCategoryData?.get(placeholderKey)
                                }
                                value?.toString() ?: ""
                            }
                        }
                    }
                }

                else -> productItemMap["SAMPLE_URL"]?.toString() ?: ""
            }
            // The same BITFLAGS bits also drive the visual effects: 0x800 sets hasSpecialEffect,
            // and 0x1000 is checked before 0x2000, so flags 0x3000 pick the glitter image.
            val bitFlagsElements = (productItemMap["BITFLAGS"] as? Int) ?: 0
            val hasSparkle = (bitFlagsElements and 0x800) > 0
            val lightResId = when {
                (bitFlagsElements and 0x1000) > 0 -> R.drawable.img_light_glitter
                (bitFlagsElements and 0x2000) > 0 -> R.drawable.img_fairy_light
                else -> null
            }
            // Each mask comes from the category's bitwiseFlags, and a missing mask gives 0, so the
            // matching flag is false.
            val elementFree = bitFlagsElements and (categoryResponse.convertedData.bitwiseFlags?.rewriteFreeInfo ?: 0)
            val is_locked =
                bitFlagsElements and (categoryResponse.convertedData.bitwiseFlags?.isUnlocked ?: 0)
            // is_unlocked is true when any of the item's bits overlaps the category's isUnlocked
            // mask, and it feeds ProductItem.isUnlocked.
            var is_unlocked =
                is_locked > 0
            var is_elementFree = elementFree > 0
            val hype = productItemMap["CUSTOMER_FACING_HYPE"] as? String


            // Map values read with toString() become the text "null" when the key is missing, e.g.
            // productId, compValue and product_id. pc_product_id reads PC_PRODUCT_ID only in the
            // PC app. listPriceType keeps only values of 0 or more. productCategory falls back to
            // UNKNOWN when no entry's value matches.
            ProductItem(
                productId = productItemMap["ID"].toString(),
                productTypeId = productItemMap["PRODUCT_TYPE_ID"].toString(),
                categoryId = productItemMap["CATEGORY_ID"].toString(),
                productName = productItemMap["NAME"].toString(),
                productPrice = realPrice,
                imgUrl = imgUrl,
                isYourFavorite = (productItemMap["IS_YOUR_FAVORITE"] as? Int) ?: -1,
                customBgColor = toBoolean(productItemMap["CUSTOM_BACKGROUND_COLOR"] as? Int),
                hasScodixFoil = toBoolean(productItemMap["SCODIX_FOIL"] as? Int),
                defaultDC = (productItemMap["DEFAULT_DC"] as? Int) ?: 0,
                isFolded = isCanShow,
                defaultRaster = (productItemMap["DEFAULT_RASTER"] as? Int) ?: 0,
                category = apiFilter,
                orientTypeId = productItemMap["ORIENT_TYPE_ID"] as? Int,
                isSingleCard = toBoolean(productItemMap["IS_SINGLE_CARD"] as? Int),
                isUcdProduct = toBoolean(productItemMap["IS_UCD_PRODUCT"] as? Int),
                retailPrice = (productItemMap["RETAIL_PRICE"] as? Int) ?: 0,
                salePrice = (productItemMap["SALE_PRICE"] as? Int) ?: 0,
                isMultiplePrice = (productItemMap["IS_MULTIPLE_PRICE"] as? Boolean) ?: false,
                reviewCount = (productItemMap["REVIEW_COUNT_V2"] as? Int) ?: 0,
                starRating = try {
                    // A missing STAR_RATING becomes the text "null", which fails to parse, so the
                    // rating falls back to 0f, like any other unparsable value.
                    productItemMap
                        .get("STAR_RATING").toString().toFloat()
                } catch (e: Exception) {
                    0f
                },
                isNew = toBoolean(productItemMap["IS_NEW"] as? Int),
                isUnlocked = is_unlocked,
                compValue = productItemMap["COMP_VALUE"].toString(),
                pc_product_id = if (AppInfo.getAppName() == APP_NAME.PCApp) (productItemMap["PC_PRODUCT_ID"] as? Int)
                    .toString() else (productItemMap["PRODUCT_ID"] as? Int).toString(),
                SITE_ID = categoryResponse.convertedData.constants["SITE_ID"].toString(),
                THIRD_PARTY_ID = productItemMap["THIRD_PARTY_ID"].toString(),
                THIRD_PARTY_SOURCE = productItemMap["THIRD_PARTY_SOURCE"].toString(),
                priceFormat = categoryResponse.convertedData.priceFormat,
                product_id = (productItemMap["PRODUCT_ID"] as? Int).toString(),
                productFilterStr = productItemMap["DESIGN_FILTERS"] as? List<String>
                    ?: emptyList(),
                productCategory = ProductTypeCategory.entries.firstOrNull { it.value == ((productItemMap["PRODUCT_TYPE_CATEGORY"] as? Int) ?: ProductTypeCategory.UNKNOWN.value) }
                    ?: ProductTypeCategory.UNKNOWN,
                retailPriceStr = retailPriceStr,
                foilVariantLogo = productItemMap["FOIL_VARIANT_LOGO"] as? String,
                hasSpecialEffect = hasSparkle,
                specialEffectLightResId = lightResId,
                product_category = productItemMap["PRODUCT_TYPE_CATEGORY"] as? Int,
                isHaveFreeINAppInfo = is_elementFree,
                listPriceType=(productItemMap["LIST_PRICE_TYPE"] as? Int)?.takeIf { it >= 0 },
                categoryName=productItemMap["CATEGORY_NAME"] as? String,
                soldOutBanner=categoryResponse.thumbOverlays?.soldOutBanner,
                aiImageType=(productItemMap["AI_IMAGE_TYPE"] as? Int) ?: 0,
                aiStickerBanner=categoryResponse.thumbOverlays?.aiStickerBanner,
                hype=hype,
                customPhotoPlacement= customPhotoPlacement,
                fixedOptions=fixedOptions,
                customColorOptions=customColorOptions,
            )
        }

    }


    /**
    *  转类
    *
    * */

    fun toCategoryModel( categoryResponse: CategoryResponse,categoryCode: String): CategoryModel {
        // The raw data goes through a JSON tree and is re-read as Data, which gives a typed copy
        // parsed with ToIntPolicy for numbers, lenient parsing and the boolean handling registered
        // by GSONUtil.
        val builder = GsonBuilder()
            .setObjectToNumberStrategy(ToIntPolicy())
            .setStrictness(Strictness.LENIENT)
        GSONUtil.registerBoolean(builder)
        val gson = builder.create()

        // 1) 构建 convertedData（直接走 Gson）
        val cd = gson.fromJson(
            gson.toJsonTree(categoryResponse.data),
            Data::class.java
        )

        // Each item is a positional array, and structureIndex maps field names to positions. Keys
        // containing "BITWISE" are dropped. Example: {ID:0, NAME:1, BITWISE_A:2} with item [42,
        // "Card", 7] gives {ID=42, NAME=Card}. An index lookup that throws is not caught here.
        val structureIndexMap = cd.structureIndex
        val productList = cd.items.mapNotNull { item ->
            structureIndexMap.filterNot { it.key.contains("BITWISE") }
                .mapValues { item[it.value] }
                .toMutableMap()
        }

        // 附加元数据
        cd.imageUrlRulesPlaceholderWithKeys = cd.imageUrlRulesPlaceholder?.let {
            // Placeholder indexes are turned into field names now, so the image URL step can look
            // them up directly in each item map; with no placeholders the result is null.
            it.buildImageUrlRulesWithKeys(
                structureIndexMap
            )
        }
        cd.alaPricesRulesPlaceholderWithKeys = cd.alaPricesRulesPlaceholder.buildImageUrlRulesWithKeys(
            structureIndexMap
        )
        // The passed-in response is changed in place, and
        // generateProductListByFilteredProductMapList later reads convertedData from the model's
        // response.
        categoryResponse.convertedData = cd

        return CategoryModel(productList, categoryResponse, categoryCode)
    }



    /**
     * 判断是否是依赖自定义的筛选条件筛选的数据
     * */
    private fun shouldShowItem(
        categoryModel: CategoryModel,
        item: Map<String, Any?>,
        allCustomFilterOptions: List<CategoryFilterOption>?
    ): Boolean {
        // Both checks treat a null option list as "not selected".
        val isFlatFoldSelected =
            allCustomFilterOptions?.any { it.code==("FLAT_FOLD_BOTH") } ?: false
        val isShapeSelected =
            allCustomFilterOptions?.any { it.itemType == CategoryFilterItemType.SHAPE } ?: false
        // A flat-fold item counts as folded only while the FLAT_FOLD_BOTH option is selected;
        // otherwise the item's own IS_FOLDED Boolean decides, with false when it is missing.
        val isFoldedItem = if (isFlatFoldSelected && ProductTemplate.isFlatFoldItem(
                categoryModel.categoryResponse.convertedData.constants,
                item
            )
        ) {
            true
        } else {
            item["IS_FOLDED"] as? Boolean ?: false
        }

        // With a shape filter active and flat-fold not selected the answer is always false; in
        // every other case it is isFoldedItem. With no options at all, the answer is just
        // IS_FOLDED.
        return if (isFlatFoldSelected || !isShapeSelected) {
            isFoldedItem
        } else {
            false
        }
    }


    /**
     * 根据已选过的筛选条件 查询产品列表数据
     * @param code 分类code
     * @param sortOption 排序方式
     * @param filterOption 筛选条件
     * @param pageNumber
     * @param pageSize
     *
     */
    suspend fun fetchCategoryData(
        code: String,
        useSpecialCampaign: Boolean,
        pageNumber: Int? = -1,
        pageSize: String? = null,
        sortOption: String? = null,
        filterOption: String? = null,
        api_filter: String? = null
    ): CategoryModel {

        //  repositoryDelegate不为null时， 结果返回集中结构化的整块数据。
        if (repositoryDelegate != null) {
            // If the delegate source returns null, the code falls through to the network calls
            // below.
            FPAUcdRepository.getInstance().fetchCategoryData(code, pageNumber, pageSize ?: "")?.let {
                return toCategoryModel(it, code)
            }
        }

        // The special-campaign call sends only the category code, so paging, sort and filter are
        // not sent.
        var categoryResponse = if (useSpecialCampaign) {
            ApiClient.getService(ApiClient.SourceType.UCD, UCDApiStores::class.java)
                .fetchSCCategoryData(productCategoryId = code)
        } else {
            // The STI app sends pageNumber as pageSize and api_filter as the query; sortOption and
            // filterOption are not sent.
            if (AppInfo.getAppName() == APP_NAME.STI) {
                ApiClient.getService(ApiClient.SourceType.UCD, UCDApiStores::class.java)
                    .fetchStiCategoryData(
                        productCategoryId = code,
                        pageSize = pageNumber,
                        query = api_filter
                    )
            } else {
                // Other apps send pageNumber as preferredPageSize, and a null api_filter is sent
                // as an empty string.
                ApiClient.getService(ApiClient.SourceType.UCD, UCDApiStores::class.java)
                    .fetchCategoryData(productCategoryId = code, preferredPageSize = pageNumber, sortBy = sortOption, defaultFacets = api_filter ?: "",
                        filterByV2 = filterOption)
            }
        }

        // The result is converted the same way whichever source was used, so callers always get a
        // CategoryModel with convertedData filled.
        val cd = toCategoryModel(categoryResponse, code)

        return cd

    }

    /** 获取分类的新版筛选数据过程**/
    suspend fun fetchProductListFilter(code: String, useSpecialCampaign: Boolean): Any? {

        //  repositoryDelegate不为null时， 结果返回集中结构化的整块数据。
        if (repositoryDelegate != null) {
            // A null result from the delegate source falls through to the network request.
            FPAUcdRepository.getInstance().getProductListFilterBy(code)?.let {
                return it.filterSection
            }
        }

        // Both network endpoints take only the category code, and only their filterSection is
        // returned.
        var categoryResponse = if (useSpecialCampaign) {
            ApiClient.getService(ApiClient.SourceType.UCD, UCDApiStores::class.java)
                .getSCCategoryFilterBy(productCategoryId = code)
        } else {
            ApiClient.getService(ApiClient.SourceType.UCD, UCDApiStores::class.java)
                .getProductListFilterBy(productCategoryId = code)
        }
        return categoryResponse.filterSection
    }

    /** 查询搜索数据**/
    suspend fun fetchSearchData(
        input: String?,
        sortOption: String? = null,
        filterOption: String? = null,
        pageNumber: Int=1,
        pageSize:Int?=null,
        sceneName:String?=null
    ): CategoryModel {
       // Search only works through the delegate source; without it the call throws. pageNumber is
       // sent as preferredPageSize and pageSize as preferredDefaultDesignCount.
       if (repositoryDelegate != null){
           val categoryResponse = FPAUcdRepository.getInstance().search(input ?:"",sortOption?:"",sceneName?:"", preferredPageSize = pageNumber,preferredDefaultDesignCount = pageSize)
           // This parser has ToIntPolicy and lenient parsing but no GSONUtil boolean registration,
           // unlike toCategoryModel.
           val gson = GsonBuilder()
               .setObjectToNumberStrategy(ToIntPolicy())
               .setLenient()
               .create()
           val cd = gson.fromJson(
               gson.toJsonTree(categoryResponse.data),
               Data::class.java
           )
           categoryResponse.convertedData = cd

           val structureIndexMap = categoryResponse.convertedData.structureIndex
           // 越界的下标取值为 null
           val productList = categoryResponse.convertedData.items.map { item ->
               structureIndexMap.filterNot { it.key.contains("BITWISE") }
                   .entries
                   .associate { it.key to runCatching { item[it.value] }.getOrNull() }
                   .toMutableMap()
           }
           categoryResponse.convertedData.imageUrlRulesPlaceholderWithKeys =
               categoryResponse.convertedData.imageUrlRulesPlaceholder?.let {
                   it.buildImageUrlRulesWithKeys(structureIndexMap)
               }
           categoryResponse.convertedData.alaPricesRulesPlaceholderWithKeys =
               categoryResponse.convertedData.alaPricesRulesPlaceholder.buildImageUrlRulesWithKeys(structureIndexMap)
           // Search results have no category code, so an empty string is passed.
           return CategoryModel(productList, categoryResponse, "")
       } else{
           throw java.lang.Exception("repositoryDelegate is null")
       }
    }

    suspend fun searchProductSuspend(
        query: String?,
        sortOption: String?,
        filterOption: String?,
        pageNumber: Int?,
        pageSize: Int?
    ): Response<SearchProductListResponse>? {
        // Runs on the IO dispatcher, and any exception becomes null. A non-null Retrofit Response
        // can still carry an HTTP error status, so callers must check it.
        return withContext(Dispatchers.IO) {
          try {
              ApiClient.getService(ApiClient.SourceType.UCD, UCDApiStores::class.java).searchProducts(
                  query = query,
                  sortBy = sortOption,
                  filterByV2 = filterOption,
                  preferredPageSize = pageNumber,
                  preferredDefaultDesignCount = pageSize
              )
          } catch (e: Exception) {
              null
          }
        }
    }

    /**
     * cardId defaults to -1 and is passed to the service unchanged.
     */
    suspend fun getCardMatch(designId: String, cardId: Int? = -1) =
        ApiClient.getService(
            ApiClient.SourceType.UCD,
            UCDApiStores::class.java
        ).getCardMatch(designId = designId, cardId = cardId)

    /**
     * Each placeholder's index is turned back into a field name by searching structureIndex for
     * the first entry with that position; an index with no entry gives "". Example: {ID:0, NAME:1}
     * with valueIndex 1 and valueDefaultIndex 5 gives valueKey NAME and valueDefaultKey "".
     */
    fun Map<String, ImageUrlRulePlaceholder>.buildImageUrlRulesWithKeys(
                               structureIndex: Map<String, Int>): Map<String, ImageUrlRulePlaceholderWithKey> {
        return this.map { (key, rule) ->
            key to ImageUrlRulePlaceholderWithKey(
                valueKey = structureIndex.entries.find { it.value == rule.valueIndex  }?.key ?: "",
                valueDefaultKey = structureIndex.entries.find { it.value == rule.valueDefaultIndex }?.key ?: "",
                valueFrom = rule.valueFrom
            )
        }.toMap()
    }

    /**
     * The outer lazy holds an inner Lazy whose value is always null.
     */
    val defaultIconLazy: Lazy<Drawable?> by lazy {
        lazy {
            return@lazy null
        }
    }


    /**
     * The request is passed straight to the service, with no delegate check and no exception
     * handling.
     */
    suspend fun searchSuggest(query: String,filterOption: String? = null,sceneName: SearchScene?=null)=
        ApiClient.getService(ApiClient.SourceType.UCD, UCDApiStores::class.java)
            .searchSuggest(query = query, filterByV2 = filterOption, scene =sceneName)


    suspend fun searchProductV2(
        input: String?,
        sortOption: String?,
        pageNumber: Int? =-1,
        pageSize:Int?=-1
    ): SearchProductListResponseV2?{
        // Apps other than STI always get null from this method.
        if (AppInfo.getAppName() != APP_NAME.STI) {
           return null
        }
        // STI 就在这里实现
        val data=ApiClient.getService(ApiClient.SourceType.UCD, UCDApiStores::class.java).searchStiProductV2(query = input, sortBy = sortOption, preferredPageSize = pageNumber, preferredDefaultDesignCount = pageSize)
        // Only convertedData is filled here; unlike toCategoryModel, no item maps or placeholder
        // keys are built, and network exceptions reach the caller.
        val gson = GsonBuilder()
            .setObjectToNumberStrategy(ToIntPolicy())
            .setLenient()
            .create()

        val cd = gson.fromJson(
            gson.toJsonTree(data.data),
            Data::class.java
        )
        data.convertedData=cd
        return data
    }
}
