/*
 * Holds an optional network provider, which starts as null.
 */
package com.jalvafen.api.internal.analytics.collectors

import com.jalvafen.api.internal.analytics.providers.NetworkProviderImpl

internal class NetworkCollector : BaseCollector {

    var provider: NetworkProviderImpl? = null
}
