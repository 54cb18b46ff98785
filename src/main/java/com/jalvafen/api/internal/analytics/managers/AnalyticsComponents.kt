/*
 * Bundles the event handler, listener setter and remote data source that
 * AnalyticsCollectorManagerImpl creates in its init block and then reads back out.
 */
package com.jalvafen.api.internal.analytics.managers

import com.jalvafen.api.internal.analytics.setters.ViewListenerSetterImpl
import com.jalvafen.api.internal.network.datasource.RemoteAnalyticsDataSource

internal data class AnalyticsComponents(
    val eventHandler: UIEventHandler,
    val viewListenerSetter: ViewListenerSetterImpl,
    val remoteDataSource: RemoteAnalyticsDataSource
)
