package com.zalrolix.gallerylib.manager

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * Builds the Retrofit clients of the gallery's web sources, reading JSON with Gson.
 */
object RetrofitManager {

    private val retrofits = ConcurrentHashMap<String, Retrofit>()

    /** A new client for the base url. */
    fun createRetrofit(baseUrl: String): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    /** The client of the base url, built on first use and then shared. */
    fun getRetrofit(baseUrl: String): Retrofit = retrofits.getOrPut(baseUrl) { createRetrofit(baseUrl) }
}
