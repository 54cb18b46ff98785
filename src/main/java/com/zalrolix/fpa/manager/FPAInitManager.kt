package com.zalrolix.fpa.manager

import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.alnoro.wrenda.commonlibrary.tools.gson.ExpectListTypeAdapterFactory
import com.alnoro.wrenda.commonlibrary.tools.network.GSONUtil
import com.zalrolix.ucd.model.UCDSubTemplate
import kotlin.Lazy
import retrofit2.converter.gson.GsonConverterFactory

object FPAInitManager {
    /**
     * Built on first access only. Every later getGsonFactory call returns that same instance.
     * The lenient Gson of network.factory.NetworkServiceFactory's first entry, built here from the
     * pieces in the build (that file stays out; its UCD template factories and number policy are
     * not in the source).
     */
    val gsonFactoryLazy: Lazy<GsonConverterFactory> = lazy {
        val builder = GsonBuilder()
        builder.setStrictness(Strictness.LENIENT)
        GSONUtil.registerBoolean(builder)
        builder.registerTypeAdapterFactory(ExpectListTypeAdapterFactory(UCDSubTemplate::class.java))
        GsonConverterFactory.create(builder.create())
    }

    fun getGsonFactory(): GsonConverterFactory = gsonFactoryLazy.value
}
