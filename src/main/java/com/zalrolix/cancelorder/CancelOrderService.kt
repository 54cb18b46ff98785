package com.zalrolix.cancelorder

import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.QueryMap

/** The server's self-service cancel call ("/api/?method=selfservice.cancel_order"). */
interface CancelOrderService {
    @FormUrlEncoded
    @POST("/api/")
    fun cancelOrder(
        @QueryMap urlParam: HashMap<String, String>,
        @FieldMap params: HashMap<String, String>
    ): Call<JSONObject>
}
