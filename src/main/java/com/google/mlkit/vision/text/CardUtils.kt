package com.google.mlkit.vision.text

import android.graphics.Rect
import java.util.regex.Pattern

object CardUtils {
    /**
     * Get the scan rect centered in a preview of the given size (width,height).
     */
    fun getScanRect(width: Int, height: Int): Rect {
        // The rect is centred in the preview: its width is 90% of the shorter side and its height
        // a fixed fraction of that width. For 1080x1920, w = 972, h = 612, and the rect is (54,
        // 654, 1026, 1266).
        val minScreenSize = Math.min(width, height)
        val w = minScreenSize * 0.9f // default scan rect width
        val h = w * 0.6296296f // default scan rect height
        val xOffset = (width / 2.0f - w / 2.0f) // default scan rect top left point x coordinate.
        val yOffset = (height / 2.0f - h / 2.0f) // default scan rect top left point y coordinate.
        return Rect(
            xOffset.toInt(),
            yOffset.toInt(),
            (xOffset + w).toInt(),
            (yOffset + h).toInt()
        )
    }

    /**
     * Match credit card number.
     */
    fun isCreditCardNumber(text: String): Boolean {
        var text = text
        text = removeSpaces(text)
        // After whitespace is stripped, only all-digit text of 9 or more digits counts. Empty or
        // blank input is false.
        return if (text.matches("\\d+".toRegex())) text.length >= 9 else false
    }

    /**
     * Match expiry date.
     */
    fun validateCardExpiryDate(text: String): Boolean {
        // MM/YY with month 01 to 12. The anchors make find() act as a whole-string match.
        val expDatePattern = "^(0[1-9]|1[0-2])/(\\d{2})$"

        val pattern = Pattern.compile(expDatePattern)
        val matcher = pattern.matcher(text)
        return matcher.find()
    }

    /**
     * Remove all space char in input content.
     */
    fun removeSpaces(input: String): String {
        return input.replace("\\s+".toRegex(), "")
    }

    fun replaceNewlineWithSpace(input: String): String {
        // \r\n is tried first, so a CRLF pair becomes one space, not two.
        return input.replace("\\r\\n|\\r|\\n".toRegex(), " ")
    }
}
