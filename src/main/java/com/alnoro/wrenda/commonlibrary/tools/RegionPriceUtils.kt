/*
 * Formats an amount with a locale's number format and attaches the currency symbol itself. The
 * symbol goes before or after the digits, and the minus sign can optionally be moved in front of
 * everything.
 */
package com.alnoro.wrenda.commonlibrary.tools

import com.alnoro.wrenda.commonlibrary.data.Localize
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Locale
import kotlin.jvm.JvmOverloads
import kotlin.math.abs

object RegionPriceUtils  {

    /**
     * 按地区格式化价格，并在数字前或后拼接货币符号
     */
    @JvmStatic
    @JvmOverloads
    fun getRegionPrice(
        locale: Locale?,
        value: Double,
        removeZeroFloatPart: Boolean = false,
        needSpace: Boolean = false,
        symbolAfter: Boolean = false,
        customSymbol: String? = null,
        negativeBefore: Boolean = false
    ): String {
        val format = Localize.getNumberFormat(locale) as DecimalFormat
        val symbols = format.decimalFormatSymbols
        if (removeZeroFloatPart) {
            // Rounds to two places with the format's rounding mode, then compares the result with
            // its integer part. For example, 12.004 becomes 12.00, the difference is zero and the
            // output shows "12", while 12.5 keeps its decimals.
            val fraction = BigDecimal.valueOf(value).setScale(2, format.roundingMode)
            val floor = BigDecimal.valueOf(fraction.toInt().toLong())
            val chuShu = fraction.subtract(floor)
            if (chuShu.compareTo(BigDecimal.ZERO) == 0) {
                format.maximumFractionDigits = 0
            }
        }
        var customSymbol = customSymbol
        if (customSymbol == null || customSymbol.isEmpty()) {
            customSymbol = symbols.currencySymbol
        }
        // Blanking the symbol keeps the formatter from adding its own, so only customSymbol
        // appears.
        symbols.currencySymbol = ""
        format.decimalFormatSymbols = symbols

        val spaceStr = if (needSpace) " " else ""
        if (negativeBefore && Math.signum(value) == -1.0) {
            // All Unicode space separators, including any grouping spaces, are stripped. For
            // example, -5 with symbol "$" and symbolAfter false gives "-$" followed by the digits
            // of 5.
            val regionPrice = format.format(abs(value)).replace("\\p{Z}".toRegex(), "")
            return if (symbolAfter) {
                "-$regionPrice$spaceStr$customSymbol"
            } else {
                "-$customSymbol$spaceStr$regionPrice"
            }
        } else {
            val regionPrice = format.format(value).replace("\\p{Z}".toRegex(), "")
            return if (symbolAfter) {
                "$regionPrice$spaceStr$customSymbol"
            } else {
                "$customSymbol$spaceStr$regionPrice"
            }
        }
    }


}
