package com.zalrolix.fpa.pages.fragment

import java.util.concurrent.CancellationException

// Error callbacks of PDPFragment; both pass the error on to PDPFragment.handleError.
class PdpErrorHandler(
    private val fragment: PDPFragment,
    private val kind: Int
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        when (kind) {
            // Kind 0 drops cancellations, coroutine cancellation included, and passes true. Other
            // kinds report every error with false.
            0 -> {
                // Cancellations are not reported.
                if (error !is CancellationException) {
                    fragment.handleError(error, true)
                }
            }

            else -> {
                fragment.handleError(error, false)
            }
        }
    }
}
