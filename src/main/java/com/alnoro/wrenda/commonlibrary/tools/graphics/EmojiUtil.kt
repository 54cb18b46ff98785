package com.alnoro.wrenda.commonlibrary.tools.graphics

import android.annotation.SuppressLint
import java.util.Locale

private val invisibleCharsRegex = "[\\ufe00-\\ufe0f\\u200d]".toRegex()

fun EmojiParser.Node?.isNodeInEmojiList(): Boolean {
    val emojiList = EmojiUtil.emojiList
    // The elvis operator binds tighter than !=, so the result is true when either the exact match
    // or the trimmed match finds an entry.
    if (this != null && emojiList != null && emojiList.isNotEmpty()) {
        return emojiList.firstOrNull { it.str == this.str }
            ?: emojiList.firstOrNull { it.str.trimIllegal() == this.str.trimIllegal() } != null
    }
    return false
}

@SuppressLint("DefaultLocale")
fun String?.stringToUnicode(): String {
    if (this.isNullOrEmpty()) {
        return ""
    }
    val string = this.replace(invisibleCharsRegex, "")
    val unicode = StringBuilder()
    for (i in string.toCharArray().indices) {
        var hex = "%04X".format(string.toCharArray()[i].toInt())
        hex = hex.lowercase(Locale.getDefault())
        unicode.append("\\u$hex")
    }
    return unicode.toString()
}

fun CharSequence.trimIllegal(): String {
    if (this.isEmpty()) {
        return ""
    }
    return this.replace(invisibleCharsRegex, "")
}
