package com.alnoro.wrenda.commonlibrary.retrofit.sign

import java.security.MessageDigest

/**
 * Version 1 of the "sign" header: SHA-256 hex over the query parameters and the form fields
 * together, as "k=v" pairs in key order joined by '&' ("_sign" left out). Empty when there is
 * nothing to sign.
 */
class APISignV2 {
    fun sign(queryParams: Map<String, String>, fields: Map<String, String>): String {
        val all = java.util.TreeMap<String, String>()
        all.putAll(queryParams)
        all.putAll(fields)
        all.remove("_sign")
        if (all.isEmpty()) return ""
        val text = all.entries.joinToString("&") { "${it.key}=${it.value}" }
        return MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }
}
