package com.zalrolix.common

import com.zalrolix.repository.FPABTestRepository

/**
 * The real-cart experiment of my deals: in its B group the deals products go into the real
 * (server) cart as they are made, instead of being kept apart until checkout.
 */
object MDRealCartExperiment {

    private const val EXPERIMENT_NAME = "md_real_cart"

    @JvmStatic
    fun isEnabled(): Boolean =
        "B".equals(FPABTestRepository.getABTestModel(EXPERIMENT_NAME)?.getAbResult(), ignoreCase = true)

    @JvmStatic
    fun isRealCartEnabled(): Boolean = isEnabled()
}
