package com.zalrolix.fpa.api

import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.zalrolix.fpa.model.PdpDetailResponse
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The product page (PDP) call of the wall-art designer's server.
 */
interface FPAPdpApiStores {

    /** The product page of a design; params name the design and its product (nulls are left out). */
    @GET("fpa/pdp_detail")
    suspend fun getPdpDetail(@QueryMap params: Map<String, String>): PdpDetailResponse
}

/** The product page call, made on the same FPA service as the other designer calls. */
suspend fun FPAApiStores.getPdpDetail(params: Map<String, Any?>): PdpDetailResponse =
    ApiClient.getService(ApiClient.SourceType.FPA, FPAPdpApiStores::class.java)
        .getPdpDetail(params.filterValues { it != null }.mapValues { it.value.toString() })
