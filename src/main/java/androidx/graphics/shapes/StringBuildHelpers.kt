/*
 * Stateless helpers that join their arguments in a fixed order, either into a caller's
 * StringBuilder or into a new builder seeded with a prefix. Others cover a full regex match, a
 * remainder, a one-entry map, Media3 radix conversions, warning logs and parcel writes. Several
 * helpers append in an order that differs from their parameter order, so check each body before
 * reusing one. Null arguments come out as the text "null". The file-level suppression lets calls
 * compile against members Kotlin would otherwise treat as not visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.graphics.shapes

import android.os.Parcel

import androidx.media3.common.util.Log
import androidx.media3.common.util.Util
import androidx.recyclerview.widget.RecyclerView
import androidx.room.util.TableInfo

import java.io.IOException

/**
 * Shared helpers for string building, logging and error raising.
 */
object StringBuildHelpers {

    /**
     * Nothing is returned and the caller reads the builder, e.g. (true, "/", null, ".") appends
     * "true/null.".
     */
    @JvmStatic
    fun appendBooleanPair(builder: StringBuilder, first: Boolean?, separator: String?, second: Boolean?, suffix: String?) {
        builder.append(first)
        builder.append(separator)
        builder.append(second)
        builder.append(suffix)
    }

    /**
     * For example ("[", 5L, "]") appends "[5]".
     */
    @JvmStatic
    fun appendLongBetween(builder: StringBuilder, prefix: String?, value: Long, suffix: String?) {
        builder.append(prefix)
        builder.append(value)
        builder.append(suffix)
    }

    /**
     * The pattern is compiled on every call and must match the whole input, so ("a+", "aab") is
     * false. An invalid pattern throws PatternSyntaxException.
     */
    @JvmStatic
    fun matchesRegex(pattern: String, input: String): Boolean {
        return Regex(pattern).matches(input)
    }

    /**
     * Kotlin's % keeps the sign of the dividend, so (1, 2, 5, 4) gives -2, not 2. A modulus of 0
     * throws ArithmeticException, and an overflowing sum wraps before the remainder is taken.
     */
    @JvmStatic
    fun remainderOfSumMinus(first: Int, second: Int, subtrahend: Int, modulus: Int): Int {
        return (first + second - subtrahend) % modulus
    }

    @JvmStatic
    fun concatIntSuffix(value: Int, suffix: String?): String {
        // A null suffix is appended as text, so concatIntSuffix(3, null) gives "3null".
        return value.toString() + suffix
    }

    @JvmStatic
    fun concatTwoThenInt(value: Int, first: String?, second: String?): String {
        // The value comes last even though it is the first parameter: concatTwoThenInt(7, "a", "b") gives "ab7".
        return "$first$second$value"
    }

    /**
     * The returned text includes anything the builder already held before the label was appended.
     */
    @JvmStatic
    fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
        builder.append(view.exceptionLabel())
        return builder.toString()
    }

    /**
     * A null message is appended as "null".
     */
    @JvmStatic
    fun appendExceptionMessage(exception: IOException, builder: StringBuilder): String {
        builder.append(exception.message)
        return builder.toString()
    }

    /**
     * The class is appended through its toString, so String::class.java after "t=" gives "t=class
     * java.lang.String".
     */
    @JvmStatic
    fun concatPrefixClass(type: Class<*>?, prefix: String): String {
        return StringBuilder(prefix).append(type).toString()
    }

    @JvmStatic
    fun concatClassBetween(type: Class<*>?, prefix: String, suffix: String?): String {
        return StringBuilder(prefix).append(type).append(suffix).toString()
    }

    @JvmStatic
    fun concatIntThenChar(prefix: String, separator: Char, value: Int): String {
        // The separator follows the value: concatIntThenChar("x", ',', 5) gives "x5,".
        return StringBuilder(prefix).append(value).append(separator).toString()
    }

    @JvmStatic
    fun concatTableInfos(prefix: String, first: TableInfo?, middle: String?, second: TableInfo?): String {
        return StringBuilder(prefix).append(first).append(middle).append(second).toString()
    }

    /**
     * Nullable strings joined with + become "null", so (null, "a", null, "b") gives "nullanullb".
     */
    @JvmStatic
    fun concatFour(first: String?, second: String?, third: String?, fourth: String?): String {
        return first + second + third + fourth
    }

    /**
     * The list goes before the suffix in its toString form, so listOf(1, 2) between "(" and ")"
     * gives "([1, 2])".
     */
    @JvmStatic
    fun concatListBetween(prefix: String, suffix: String?, list: List<*>?): String {
        return StringBuilder(prefix).append(list).append(suffix).toString()
    }

    /**
     * The text goes before the value, so (sb, 4, "n=") adds "n=4".
     */
    @JvmStatic
    fun appendTextThenInt(builder: StringBuilder, value: Int, text: String?): String {
        builder.append(text)
        builder.append(value)
        return builder.toString()
    }

    @JvmStatic
    fun appendIntThenSuffix(builder: StringBuilder, value: Int?, suffix: String?): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun appendTwoStrings(builder: StringBuilder, first: String?, second: String?): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    @JvmStatic
    fun builderIntThenThree(value: Int, prefix: String, first: String?, second: String?, third: String?): StringBuilder {
        // The value goes right after the prefix: builderIntThenThree(2, "n=", "a", "b", "c") gives "n=2abc".
        return StringBuilder(prefix).append(value).append(first).append(second).append(third)
    }

    @JvmStatic
    fun builderTwoThenLong(value: Long, prefix: String, first: String?, second: String?): StringBuilder {
        // The value is appended last, after both strings: builderTwoThenLong(9, "p", "a", "b") gives "pab9".
        return StringBuilder(prefix).append(first).append(second).append(value)
    }

    /**
     * The double uses Java's text form, so ("x", 1.0, "") gives "x1.0".
     */
    @JvmStatic
    fun builderDoubleBetween(prefix: String, value: Double, suffix: String?): StringBuilder {
        return StringBuilder(prefix).append(value).append(suffix)
    }

    @JvmStatic
    fun singleEntryMap(key: String?, value: String?): HashMap<String?, String?> {
        val map = HashMap<String?, String?>()
        // HashMap allows a null key and a null value, so singleEntryMap(null, null) gives a map with one entry.
        map.put(key, value)
        return map
    }

    @JvmStatic
    fun intsToMaxRadix(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
        Util.intToStringMaxRadix(first)
        Util.intToStringMaxRadix(second)
        Util.intToStringMaxRadix(third)
        Util.intToStringMaxRadix(fourth)
        Util.intToStringMaxRadix(fifth)
    }

    @JvmStatic
    fun warnWithInt(value: Int, prefix: String, tag: String) {
        Log.w(tag, StringBuilder(prefix).append(value).toString())
    }

    /**
     * A null second value throws NullPointerException after the first int has already been written
     * to the parcel.
     */
    @JvmStatic
    fun writeIntPair(parcel: Parcel, first: Int, second: Int?) {
        parcel.writeInt(first)
        parcel.writeInt(second!!)
    }

    /**
     * Nothing is returned, and the value is appended before the three strings.
     */
    @JvmStatic
    fun appendIntThenThree(value: Int?, first: String?, second: String?, third: String?, builder: StringBuilder) {
        builder.append(value)
        builder.append(first)
        builder.append(second)
        builder.append(third)
    }

    @JvmStatic
    fun warnWithText(prefix: String, value: String?, tag: String) {
        Log.w(tag, StringBuilder(prefix).append(value).toString())
    }
}
