package com.zalrolix.swbusiness.data

import com.zalrolix.swbusiness.kt.CustomPhotoPlacement
import com.zalrolix.ucd.model.categorys.ProductTypeCategory

/**
 * One product of a shop category page, as SwBusinessRepository builds it from a row of the
 * category response: what the grid shows (name, image, prices, rating, badges) and the ids and
 * flags that opening the product needs.
 */
data class ProductItem(
    val productId: String = "",
    val productTypeId: String = "",
    val categoryId: String = "",
    val productName: String = "",
    /** The price shown, already formatted (e.g. "12.99"). */
    val productPrice: String = "",
    val imgUrl: String = "",
    /** 1 when the customer marked the product a favourite, 0 when not, -1 when unknown. */
    val isYourFavorite: Int = -1,
    val customBgColor: Boolean = false,
    val hasScodixFoil: Boolean = false,
    val defaultDC: Int = 0,
    val isFolded: Boolean = false,
    val defaultRaster: Int = 0,
    /** The filter the list was asked with. */
    val category: String? = null,
    val orientTypeId: Int? = null,
    val isSingleCard: Boolean = false,
    val isUcdProduct: Boolean = false,
    /** Prices in cents. */
    val retailPrice: Int = 0,
    val salePrice: Int = 0,
    val isMultiplePrice: Boolean = false,
    val reviewCount: Int = 0,
    val starRating: Float = 0f,
    val isNew: Boolean = false,
    val isUnlocked: Boolean = false,
    val compValue: String = "",
    val pc_product_id: String = "",
    val SITE_ID: String = "",
    val THIRD_PARTY_ID: String = "",
    val THIRD_PARTY_SOURCE: String = "",
    val priceFormat: String? = null,
    val product_id: String = "",
    /** The design filters (DESIGN_FILTERS) the product matches. */
    val productFilterStr: List<String> = emptyList(),
    val productCategory: ProductTypeCategory = ProductTypeCategory.UNKNOWN,
    /** The retail (struck-through) price, formatted; null when there is none. */
    val retailPriceStr: String? = null,
    val foilVariantLogo: String? = null,
    val hasSpecialEffect: Boolean = false,
    /** The light overlay drawn over a sparkling product (glitter or fairy light). */
    val specialEffectLightResId: Int? = null,
    val product_category: Int? = null,
    val isHaveFreeINAppInfo: Boolean = false,
    val listPriceType: Int? = null,
    val categoryName: String? = null,
    val soldOutBanner: String? = null,
    val aiImageType: Int = 0,
    val aiStickerBanner: String? = null,
    val hype: String? = null,
    val customPhotoPlacement: CustomPhotoPlacement? = null,
    /** The fixed (quick) options of the row, option code to value. */
    val fixedOptions: Map<String, Any?> = emptyMap(),
    val customColorOptions: List<Any> = emptyList(),
)
