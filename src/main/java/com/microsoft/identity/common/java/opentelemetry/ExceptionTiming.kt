package com.microsoft.identity.common.java.opentelemetry

import java.util.concurrent.atomic.AtomicReference

/**
 * Represents an exception that occurred during a specific span with timing information.
 * 
 * This data class captures an exception along with its timing relative to the span start.
 * 
 * @property spanIndex The index of the span
 * @property timeSinceStartMs The time when the exception occurred, relative to span start
 * @property exception The exception that occurred
 */
internal data class ExceptionTiming(
    val spanIndex: Int,
    val timeSinceStartMs: Long,
    val exception: AtomicReference<Throwable?>
)
