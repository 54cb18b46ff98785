/*
 * An immutable holder of five nullable strings. As a data class it gets value equality, copy and
 * componentN, and it validates none of its values.
 */
package com.zalrolix.screens.taldavia

data class TaldaviaEntries(val entries: String?,
                              val right_text: String?,
                              val entries_layout_bg_color: String?,
                              val entries_bg_color: String?,
                              val entries_text_color: String?)
