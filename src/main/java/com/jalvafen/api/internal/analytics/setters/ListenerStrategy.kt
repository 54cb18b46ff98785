/*
 * Declares ListenerStrategy as an interface with no members, implemented by
 * DefaultListenerStrategy.
 */
package com.jalvafen.api.internal.analytics.setters

interface ListenerStrategy
