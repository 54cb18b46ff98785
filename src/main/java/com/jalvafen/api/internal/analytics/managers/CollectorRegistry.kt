/*
 * Keeps one collector per string key in a single process-wide map, creating each on its first
 * request, so every caller asking for a key gets the same object. The Context parameters are
 * accepted but not read. The map is public and also written directly, as
 * AnalyticsCollectorManagerImpl does for the "network" key; each getter casts its entry, so a
 * value of another type under a getter's key makes that getter throw ClassCastException.
 */
package com.jalvafen.api.internal.analytics.managers

import android.content.Context
import com.jalvafen.api.internal.analytics.collectors.ButtonCollector
import com.jalvafen.api.internal.analytics.collectors.CompoundButtonCollector
import com.jalvafen.api.internal.analytics.collectors.ImageViewCollector
import com.jalvafen.api.internal.analytics.collectors.InputCollector
import com.jalvafen.api.internal.analytics.collectors.ProgressBarCollector
import com.jalvafen.api.internal.analytics.collectors.SpinnerCollector
import com.jalvafen.api.internal.analytics.collectors.TextViewCollector
import com.jalvafen.api.internal.analytics.collectors.TouchCoordinatesCollector
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectorData

internal object CollectorRegistry {
    val collectors = mutableMapOf<String, Any>()
    
    fun getButtonCollector(context: Context): ButtonCollector {
        return collectors.getOrPut("button") { ButtonCollector() } as ButtonCollector
    }
    
    fun getCompoundButtonCollector(context: Context): CompoundButtonCollector {
        return collectors.getOrPut("compoundButton") { CompoundButtonCollector() } as CompoundButtonCollector
    }
    
    fun getImageViewCollector(context: Context): ImageViewCollector {
        return collectors.getOrPut("imageView") { ImageViewCollector() } as ImageViewCollector
    }
    
    fun getInputCollector(context: Context): InputCollector {
        // The input collector gets a fresh AnalyticsCollectorData only when first created, so
        // every caller shares that data, including the inputSession that EventCoordinator's onKey
        // reaches.
        return collectors.getOrPut("input") { 
            InputCollector().apply {
                collectorData = AnalyticsCollectorData()
            }
        } as InputCollector
    }
    
    fun getProgressBarCollector(context: Context): ProgressBarCollector {
        return collectors.getOrPut("progressBar") { ProgressBarCollector() } as ProgressBarCollector
    }
    
    fun getSpinnerCollector(context: Context): SpinnerCollector {
        return collectors.getOrPut("spinner") { SpinnerCollector() } as SpinnerCollector
    }
    
    fun getTextViewCollector(context: Context): TextViewCollector {
        // Unlike the other getters, this one and the next store the TextViewCollector and
        // TouchCoordinatesCollector expressions themselves instead of calling a constructor.
        return collectors.getOrPut("textView") { TextViewCollector } as TextViewCollector
    }
    
    fun getTouchCoordinatesCollector(context: Context): TouchCoordinatesCollector {
        return collectors.getOrPut("touchCoordinates") { TouchCoordinatesCollector } as TouchCoordinatesCollector
    }
}
