package com.zalrolix.common

/**
 * Character ranges the server excludes from typed text ("exclude_char_ranges"), by name; each
 * value holds the range bounds as sent.
 */
object InvalidCharRangesHelper {
    @JvmField
    val INVALID_CHAR_RANGES_MAP: HashMap<String, Any> = HashMap()
}
