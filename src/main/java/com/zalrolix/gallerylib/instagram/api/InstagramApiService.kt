package com.zalrolix.gallerylib.instagram.api

import com.zalrolix.gallerylib.instagram.bean.InstagramBean
import com.zalrolix.gallerylib.instagram.bean.SearchResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The Instagram Graph API requests of the Instagram source (graph.instagram.com).
 */
interface InstagramApiService {

    @GET("me/media")
    suspend fun getMyMedia(@Query("fields") fields: String, @Query("access_token") accessToken: String): SearchResponseBody

    /** A next page, by the full url the previous page gave in paging.next. */
    @GET
    suspend fun getPage(@Url url: String): SearchResponseBody

    @GET("{id}")
    suspend fun getMedia(@Path("id") id: String, @Query("fields") fields: String, @Query("access_token") accessToken: String): InstagramBean

    @GET("{id}/children")
    suspend fun getChildren(@Path("id") id: String, @Query("fields") fields: String, @Query("access_token") accessToken: String): SearchResponseBody
}
