/*
 * Defines the analytics event whose type is "MyPhotoart.Screen.Displayed", with no properties.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

public class MyPhotoartScreenDisplayed : BaseEvent() {
    init {
        eventType = "MyPhotoart.Screen.Displayed"
    }
}
