package com.zalrolix.common

/**
 * Puts a request parameter and hands the map back for the next one; a null value is left out,
 * since form and query parameters cannot carry null.
 */
fun LinkedHashMap<String, String>.add(key: String, value: String?): LinkedHashMap<String, String> {
    if (value != null) {
        put(key, value)
    }
    return this
}
