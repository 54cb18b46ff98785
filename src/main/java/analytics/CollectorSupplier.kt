/*
 * Returns one analytics collector from CollectorRegistry when invoked, chosen by the index fixed
 * at construction and built with the manager's context. Index 0 handles the network collector
 * directly in the registry map; indices 1 to 7 go to the registry's typed getters. Any other index
 * falls back to the same getter as 7.
 */
package analytics

import android.content.Context

import com.jalvafen.api.internal.analytics.collectors.NetworkCollector
import com.jalvafen.api.internal.analytics.managers.AnalyticsCollectorManagerImpl
import com.jalvafen.api.internal.analytics.managers.CollectorRegistry
import com.jalvafen.api.internal.analytics.providers.NetworkProviderImpl

internal class CollectorSupplier(
    val manager: AnalyticsCollectorManagerImpl,
    val index: Int
) : () -> Any {
    override fun invoke(): Any {
        return when(index) {
            0 -> {
                // The network collector is cached in the registry and created on first use
                val context: Context = manager.context
                val collectors = CollectorRegistry.collectors
                var collector = collectors["network"]
                // The provider is set before the collector is stored, so a cached network
                // collector always already has a NetworkProviderImpl for the context of the first
                // call.
                if (collector == null) {
                    val networkCollector = NetworkCollector()
                    collector = networkCollector
                    networkCollector.provider = NetworkProviderImpl(context)
                    collectors["network"] = collector
                }
                // The unchecked cast throws ClassCastException if something other than a
                // NetworkCollector was stored under "network".
                collector as NetworkCollector
            }
            1 -> CollectorRegistry.getButtonCollector(manager.context)
            2 -> CollectorRegistry.getInputCollector(manager.context)
            3 -> CollectorRegistry.getImageViewCollector(manager.context)
            4 -> CollectorRegistry.getProgressBarCollector(manager.context)
            5 -> CollectorRegistry.getSpinnerCollector(manager.context)
            6 -> CollectorRegistry.getTextViewCollector(manager.context)
            // Negative indices and values above 7 fall through to this same compound button
            // collector.
            7 -> CollectorRegistry.getCompoundButtonCollector(manager.context)
            else -> CollectorRegistry.getCompoundButtonCollector(manager.context)
        }
    }

}
