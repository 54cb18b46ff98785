// Stand-in for the Amplitude Android analytics SDK (com.amplitude.android), which no registry here serves.
// It sends nothing anywhere: it keeps each event it is given, in order.
package com.amplitude.android

import com.amplitude.android.events.BaseEvent
import java.util.Collections

class Amplitude {
    private val events: MutableList<BaseEvent> = Collections.synchronizedList(mutableListOf())

    /** The events tracked so far, oldest first. */
    val trackedEvents: List<BaseEvent>
        get() = synchronized(events) { events.toList() }

    fun track(event: BaseEvent) {
        events.add(event)
    }
}
