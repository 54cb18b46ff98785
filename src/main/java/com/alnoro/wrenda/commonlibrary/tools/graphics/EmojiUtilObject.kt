package com.alnoro.wrenda.commonlibrary.tools.graphics

/** The emoji the app can print, and removing emoji from typed text. */
object EmojiUtil {
    /** The emoji the printers support; null until loaded. */
    @JvmField
    var emojiList: List<EmojiParser.Node>? = null

    /** The text without its emoji characters. */
    @JvmStatic
    fun removeEmoji(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        val sb = StringBuilder()
        EmojiParser.parseNodes(text).forEach { if (!it.isEmoji) sb.append(it.str) }
        return sb.toString().trimIllegal()
    }
}
