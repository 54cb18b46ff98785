package com.zalrolix.ucd.network

import com.zalrolix.ucd.model.UCDTemplateResponse
import com.zalrolix.ucd.model.UpdateDesignLocationResponse
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The template designer's calls on the app's server.
 */
interface UCDApiStores {

    /** Loads a template in another size; the query map carries method design.get_template. */
    @FormUrlEncoded
    @POST("design/get_template")
    suspend fun changeUcdTemplateSizeForSAMonthly(
        @QueryMap query: Map<String, String>,
        @FieldMap body: Map<String, String>
    ): UCDTemplateResponse

    /** Moves a design to the given print locations (comma-joined) and answers the new template. */
    @FormUrlEncoded
    @POST("ucd/update_location_name")
    suspend fun updateLocationName(
        @Field("item_id") itemId: String,
        @Field("locations") locations: String
    ): UpdateDesignLocationResponse
}
