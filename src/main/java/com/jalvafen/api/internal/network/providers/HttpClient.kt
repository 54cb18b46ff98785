package com.jalvafen.api.internal.network.providers

/**
 * Sends the SDK's HTTP requests.
 */
internal interface HttpClient
