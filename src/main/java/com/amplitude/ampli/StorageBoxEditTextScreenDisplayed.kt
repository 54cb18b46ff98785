/*
 * Declares an event class that leaves event type and properties as BaseEvent sets them.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class StorageBoxEditTextScreenDisplayed : BaseEvent() {
}
