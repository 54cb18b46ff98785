package com.alnoro.wrenda.commonlibrary.tools.lang;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class StringUtil {
    private StringUtil() {
    }

    /** The number in the text, 0 when it is empty or not a number. */
    public static float stringToFloat(String text) {
        if (TextUtils.isEmpty(text)) return 0f;
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** The whole number in the text, 0 when it is empty or not a number. */
    public static int stringToInt(String text) {
        if (TextUtils.isEmpty(text)) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return (int) stringToFloat(text);
        }
    }

    /** Sets the text, on one line (ellipsized) when singleLine, else on as many lines as it needs. */
    public static void adjustMaxLine(TextView view, String text, boolean singleLine) {
        if (view == null) return;
        view.setText(text);
        if (singleLine) {
            view.setMaxLines(1);
            view.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            view.setMaxLines(Integer.MAX_VALUE);
            view.setEllipsize(null);
        }
    }

    /**
     * The price text, with the suffix (e.g. "and up") after it when addSuffix; a leading space
     * before the suffix when withSpace.
     */
    public static CharSequence formatOriginalText(String price, boolean strike, String suffix, boolean addSuffix, boolean withSpace) {
        SpannableStringBuilder sb = new SpannableStringBuilder(price == null ? "" : price);
        if (strike) {
            sb.setSpan(new android.text.style.StrikethroughSpan(), 0, sb.length(), 0);
        }
        if (addSuffix && !TextUtils.isEmpty(suffix)) {
            sb.append(withSpace ? " " : "").append(suffix);
        }
        return sb;
    }

    public static String priceToGBP(float price) {
        return "£" + twoDigits(price);
    }

    public static String priceToGBP(double price) {
        return priceToGBP((float) price);
    }

    public static String priceToUSD(float price) {
        return "$" + twoDigits(price);
    }

    public static String priceToUSD(double price) {
        return priceToUSD((float) price);
    }

    private static String twoDigits(float price) {
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(price);
    }
}
