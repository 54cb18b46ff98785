package com.jalvafen.api.internal.utils

/**
 * Time spans between two epoch-millisecond timestamps.
 */
object TimeUtils {

    /**
     * Milliseconds from start to stop; 0 when either is missing or stop comes before start.
     */
    @JvmStatic
    fun elapsedMillis(startTimestamp: Long?, stopTimestamp: Long?): Int {
        if (startTimestamp == null || stopTimestamp == null || stopTimestamp < startTimestamp) {
            return 0
        }
        return try {
            Math.toIntExact(stopTimestamp - startTimestamp)
        } catch (e: ArithmeticException) {
            SdkLog.recordException(e, "TimeUtils")
            Int.MAX_VALUE
        }
    }

    /**
     * Milliseconds from start to end; 0 when end comes before start.
     */
    @JvmStatic
    fun calculateDuration(startTime: Long, endTime: Long): Int {
        return elapsedMillis(startTime, endTime)
    }
}
