package com.zalrolix.ucd.model

/**
 * A template together with the configurations it was designed under.
 */
data class UCDFullData(
    val ucdTemplate: UCDTemplate? = null,
    val ucdConfigurations: UCDConfigurations? = null,
)
