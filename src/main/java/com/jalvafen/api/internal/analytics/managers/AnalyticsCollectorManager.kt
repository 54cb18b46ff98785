package com.jalvafen.api.internal.analytics.managers

/**
 * Routes view events to the analytics collectors.
 */
internal interface AnalyticsCollectorManager
