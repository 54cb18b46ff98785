package com.jalvafen.api.internal.analytics.collectors

/**
 * Common type of the analytics collectors.
 */
interface BaseCollector
