package com.zalrolix.fpa.api

import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.google.gson.annotations.SerializedName
import com.zalrolix.fpa.model.PdpOption
import com.zalrolix.ucd.model.DefaultResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The design-price call of the wall-art designer's server: the sizes a design is made in for a
 * product, with their updated prices (in [currency] when one is given).
 */
interface FPADesignPriceApiStores {

    @GET("fpa/design_price")
    suspend fun getDesignPrice(
        @Query("design_id") designId: String,
        @Query("product_id") productId: Int,
        @Query("currency") currency: String?,
    ): DesignPriceResponse
}

/** The sizes of a design with their prices, as size options (code, name, price). */
class DesignPriceResponse(
    @SerializedName("data")
    val data: PdpOption? = null,
) : DefaultResponse()

/** The design-price call, made on the same FPA service as the other designer calls. */
suspend fun FPAApiStores.getDesignPrice(designId: String, productId: Int, currency: String?): DesignPriceResponse =
    ApiClient.getService(ApiClient.SourceType.FPA, FPADesignPriceApiStores::class.java).getDesignPrice(designId, productId, currency)
