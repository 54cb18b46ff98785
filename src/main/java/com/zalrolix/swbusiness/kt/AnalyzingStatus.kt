/*
 * Where the analysis of the photos picked for an AI card stands.
 */
package com.zalrolix.swbusiness.kt

enum class AnalyzingStatus {
    IDLE,
    ANALYZING,
    FINISHED
}
