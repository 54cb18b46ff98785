package com.zalrolix.tracklib

/**
 * Tracking event recording the filters applied, as the filter screen holds them.
 */
class SWFiltersApplied(
    val filters: Any?
) : Event()
