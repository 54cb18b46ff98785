package com.jalvafen.api.internal.network.datasource

import com.jalvafen.api.internal.LaunchCollectCompletion

internal interface RemoteDataSource {
    /**
     * Suspends while collecting; the outcome is reported through the callback, not a return value.
     */
    suspend fun collect(
        payload: String,
        urlEndpoint: String,
        userEmail: String,
        callback: LaunchCollectCompletion
    )
}
