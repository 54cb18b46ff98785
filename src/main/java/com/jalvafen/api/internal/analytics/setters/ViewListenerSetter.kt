package com.jalvafen.api.internal.analytics.setters

/**
 * Attaches the analytics listeners to the views of a screen.
 */
internal interface ViewListenerSetter
