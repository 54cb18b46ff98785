package com.jallator.shippingaddress.addressutil

/**
 * Formats what the user types into the phone and card number fields while they type. The key is
 * a country code (phone numbers) or a card format ("ccFormatAM": 4-6-5 digit groups of the
 * fifteen-digit cards, "ccFormatEU": groups of four). US and Canadian phone numbers take the
 * North American form "(201) 555-0123"; other countries' numbers are left as typed.
 */
class PhoneNumberFormatter {

    fun format(text: String, key: String?): String {
        val digits = text.filter { it.isDigit() }
        return when {
            key == "ccFormatAM" -> group(digits, intArrayOf(4, 6, 5))
            key == "ccFormatEU" -> group(digits, IntArray((digits.length + 3) / 4) { 4 })
            isNorthAmerican(key) -> formatNorthAmerican(digits)
            else -> text
        }
    }

    /** Longest text the phone field takes for the country (formatted, for North America). */
    fun getMaxLength(countryCode: String?): Int = if (isNorthAmerican(countryCode)) 14 else 20

    /** The country's phone numbers are digits only (a number keyboard is enough). */
    fun isNumericOnly(countryCode: String?): Boolean = isNorthAmerican(countryCode)

    private fun isNorthAmerican(countryCode: String?): Boolean =
        countryCode.equals("US", true) || countryCode.equals("CA", true)

    private fun formatNorthAmerican(digits: String): String {
        if (digits.isEmpty()) return digits
        val d = digits.take(10)
        return when {
            d.length <= 3 -> "($d"
            d.length <= 6 -> "(${d.substring(0, 3)}) ${d.substring(3)}"
            else -> "(${d.substring(0, 3)}) ${d.substring(3, 6)}-${d.substring(6)}"
        }
    }

    /** Splits digits into groups of the given sizes joined by spaces; extra digits are dropped. */
    private fun group(digits: String, sizes: IntArray): String {
        val out = StringBuilder()
        var start = 0
        for (size in sizes) {
            if (start >= digits.length) break
            val end = minOf(start + size, digits.length)
            if (out.isNotEmpty()) out.append(' ')
            out.append(digits, start, end)
            start = end
        }
        return out.toString()
    }
}
