package com.alnoro.wrenda.commonlibrary.tools.lang

/**
 * Server texts carry line breaks as the two characters backslash and n; this turns them into real
 * line breaks. Null gives "".
 */
fun fixNewLine(text: String?): String = text?.replace("\\n", "\n") ?: ""

/**
 * The text on one line: its line breaks (real ones and the two characters backslash and n) become
 * spaces. Null gives "".
 */
fun String?.ignoreNewLine(): String = this?.replace("\\n", " ")?.replace("\n", " ") ?: ""
