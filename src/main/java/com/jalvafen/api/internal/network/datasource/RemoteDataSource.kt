package com.jalvafen.api.internal.network.datasource

import com.jalvafen.api.internal.interfaces.CompletionHandler

internal interface RemoteDataSource {
    /**
     * Suspends while collecting; the outcome is reported through the completion handler, and the
     * result says whether the data was sent.
     */
    suspend fun collect(
        sessionId: String,
        host: String,
        postData: String?,
        completionHandler: CompletionHandler?
    ): Boolean
}
