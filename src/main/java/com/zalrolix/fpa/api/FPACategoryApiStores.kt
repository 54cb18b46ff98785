package com.zalrolix.fpa.api

import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.google.gson.annotations.SerializedName
import com.zalrolix.fpa.model.CategoryDesign
import com.zalrolix.ucd.model.DefaultResponse
import com.zalrolix.ucd.model.categorys.CategoryPill
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The category call of the wall-art designer's server: the designs of a category (of a section),
 * or of every category found by a search keyword, narrowed to the chosen pills when there are any.
 */
interface FPACategoryApiStores {

    @GET("fpa/category_designs")
    suspend fun getCategoryDesigns(
        @Query("category_code") categoryCode: String,
        @Query("section_key") sectionKey: String?,
        @Query("is_collection") isCollection: Boolean,
        @Query("is_pill") isPill: Boolean,
        @Query("show_grid") showGrid: Boolean,
        @Query("pill_list") pillList: String?,
        @Query("keyword") keyword: String?,
    ): CategoryDesignsResponse
}

/** The designs of a category and the pills it can be narrowed by. */
class CategoryDesignsResponse(
    @SerializedName("designs")
    val designs: List<CategoryDesign>? = null,
    @SerializedName("pills")
    val pills: List<CategoryPill>? = null,
) : DefaultResponse()

/** The category call, made on the same FPA service as the other designer calls. */
suspend fun FPAApiStores.getCategoryDesigns(
    categoryCode: String,
    sectionKey: String?,
    isCollection: Boolean,
    isPill: Boolean,
    showGrid: Boolean,
    pillList: String?,
    keyword: String? = null,
): CategoryDesignsResponse =
    ApiClient.getService(ApiClient.SourceType.FPA, FPACategoryApiStores::class.java)
        .getCategoryDesigns(categoryCode, sectionKey, isCollection, isPill, showGrid, pillList, keyword)
