package com.zalrolix.repository.model

/**
 * One experiment's assignment as the server sends it inside "ab_test": the key that analytics
 * reports it under and the group ("A", "B", ...) this user is in.
 */
abstract class BaseABModel {
    abstract fun getAmplitudeExperimentKey(): String?
    abstract fun getAbResult(): String?
}
