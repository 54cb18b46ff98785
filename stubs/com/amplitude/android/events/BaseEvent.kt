// Stand-in for the Amplitude Android analytics SDK (com.amplitude.android), which no registry here serves.
// Only the members the app's tracking plan uses: an event's type and its properties.
package com.amplitude.android.events

open class BaseEvent {
    open lateinit var eventType: String
    var eventProperties: MutableMap<String, Any?>? = null
}
