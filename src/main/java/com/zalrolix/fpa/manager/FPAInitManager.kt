package com.zalrolix.fpa.manager

import kotlin.Lazy
import network.factory.NetworkServiceFactory
import retrofit2.converter.gson.GsonConverterFactory

object FPAInitManager {
    /**
     * Built on first access only. Every later getGsonFactory call returns that same instance.
     */
    val gsonFactoryLazy: Lazy<GsonConverterFactory> = lazy {
        // the lenient UCD Gson converter is the factory's first entry
        NetworkServiceFactory.IMPLEMENTATIONS[0]() as GsonConverterFactory
    }

    fun getGsonFactory(): GsonConverterFactory = gsonFactoryLazy.value
}
