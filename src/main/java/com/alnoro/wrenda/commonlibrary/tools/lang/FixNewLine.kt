package com.alnoro.wrenda.commonlibrary.tools.lang

/**
 * Server texts carry line breaks as the two characters backslash and n; this turns them into real
 * line breaks. Null gives "".
 */
fun fixNewLine(text: String?): String = text?.replace("\\n", "\n") ?: ""
