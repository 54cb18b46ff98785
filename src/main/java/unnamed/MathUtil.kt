package unnamed

object MathUtil {
    /** Interpolates from [start] to [end] by [fraction]; [fallback] when the fraction is not a number. */
    @JvmStatic
    fun lerp(end: Float, start: Float, fraction: Float, fallback: Float): Float {
        if (fraction.isNaN()) {
            return fallback
        }
        return start + (end - start) * fraction
    }
}
