package com.jalvafen.api.internal.device.utils

import java.nio.charset.StandardCharsets
import java.security.MessageDigest

/**
 * Stateless holder; the hash helper lives in the companion object, so no instance is needed.
 */
internal class HashUtils {
    companion object {
        /**
         * Hash a string using SHA-256
         * @param rawString the string to hash
         * @return the hashed string, or null if an error occurred
         *
         * Note: The [MessageDigest] class is used to hash the string
         */
        fun sha256Hex(rawString: String): String? {
            return try {
                // If this algorithm name is not available, getInstance throws and the catch below
                // returns null.
                val md: MessageDigest = MessageDigest.getInstance("SHA-256")
                val hash: ByteArray =
                    md.digest(
                        rawString.toByteArray(StandardCharsets.UTF_8)
                    )

                // convert byte array to hex string
                val hexString = StringBuilder()
                for (b in hash) {
                    // OR-ing with 0x100 forces three hex digits, and substring(1, 3) keeps the
                    // last two, so byte 0x0a gives "10a" and then "0a".
                    hexString.append(
                        Integer.toHexString(0x100 or (b.toInt() and 0xff)).substring(1, 3)
                    )
                }
                hexString.toString()
            } catch (e: Exception) {
                null
            }
        }
    }
}
