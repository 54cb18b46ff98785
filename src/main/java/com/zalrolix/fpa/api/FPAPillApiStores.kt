package com.zalrolix.fpa.api

import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.google.gson.annotations.SerializedName
import com.zalrolix.ucd.model.DefaultResponse
import com.zalrolix.ucd.model.categorys.CategoryPill
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The search-pill call of the wall-art designer's server: the search categories related to an
 * item, which the designer offers as pills.
 */
interface FPAPillApiStores {

    @GET("fpa/search_category_pills")
    suspend fun getSearchCategoryPills(@Query("item_id") itemId: String): SearchCategoryPillsResponse
}

/** The related search categories of an item, by title. */
class SearchCategoryPillsResponse(
    @SerializedName("pills")
    val pills: List<String>? = null,
) : DefaultResponse() {
    /** The categories as pills, none selected; blank titles are left out. */
    fun convertToCategoryPill(): List<CategoryPill> =
        pills.orEmpty().filter { it.isNotBlank() }.map { CategoryPill(categoryTitle = it) }
}

/** The search-pill call, made on the same FPA service as the other designer calls. */
suspend fun FPAApiStores.getSearchCategoryPills(itemId: String): SearchCategoryPillsResponse =
    ApiClient.getService(ApiClient.SourceType.FPA, FPAPillApiStores::class.java).getSearchCategoryPills(itemId)
