/*
 * Splits a character sequence into consecutive nodes, each holding either one emoji sequence or a
 * piece of text, by running a code-point state machine over it. parseNodes creates a fresh
 * StateMachine and lets read walk the input once. Inside read, appendCodePoint moves position
 * forward and finishNode closes the current node. parseNodes then turns each collected InnerNode
 * into an immutable Node whose end index and length are counted in UTF-16 chars. As parseNodes
 * uses it, the nodes cover the whole input in order, because each new node starts at the position
 * where the previous one was finished.
 */
package com.alnoro.wrenda.commonlibrary.tools.graphics

class EmojiParser {

    /**
     * Mutable node being built while reading, with startIndex as a char offset. Equality and hash
     * include the growing code-point list, so the hash changes whenever a code point is appended.
     */
    internal class InnerNode(val startIndex: Int) {
        var isEmoji = false
        val codePoint: ArrayList<Int> = ArrayList()

        override fun equals(other: Any?): Boolean {
            return this === other ||
                    (other is InnerNode) &&
                    startIndex == other.startIndex &&
                    isEmoji == other.isEmoji &&
                    codePoint == other.codePoint
        }

        override fun hashCode(): Int {
            var result = startIndex.hashCode()
            result = 31 * result + isEmoji.hashCode()
            result = 31 * result + codePoint.hashCode()
            return result
        }

        override fun toString(): String {
            return "InnerNode(startIndex=$startIndex, isEmoji=$isEmoji, codePoint=$codePoint)"
        }
    }

    /**
     * Single-use machine whose state, position and current node carry over between loop
     * iterations. A branch that finishes a node without appending leaves position unchanged, so
     * the same code point is read again in S_DEFAULT and starts the next node.
     */
    private class StateMachine {

        /**
         * Holds one of the S_ constants; bit 1 marks the states whose node counts as emoji if the
         * node ends there.
         */
        var state: Int = 0
        var currentNode = InnerNode(0)
        var currentCodePoint = 0
        val nodes = ArrayList<InnerNode>()
        var position = 0

        fun read(str: CharSequence, limit: Int = str.length) {
            val extenderCodePoints = extenderCodePoints
            while (position < str.length) {
                currentCodePoint = Character.codePointAt(str, position)
                when {
                    state == S_EMOJI_ZWJ -> {
                        when {
                            isEmojiCodePoint(currentCodePoint) -> {
                                state = S_EMOJI
                                appendCodePoint()
                            }
                            else -> {
                                // give back the trailing joiner, it starts the next node
                                val removed = currentNode.codePoint.removeAt(currentNode.codePoint.lastIndex)
                                // Rewinding before finishNode makes the next node start at the
                                // joiner's offset. The joiner is then re-read in the default
                                // state, matches no range there, and becomes a one-code-point text
                                // node.
                                position -= Character.charCount(removed)
                                finishNode()
                            }
                        }
                    }
                    // S_TEXT (257) shares bit 1 with S_EMOJI, so it has to be tested before the
                    // bitwise branch below. Two code points from 0x1F000..0x1F1FF, such as a pair
                    // of regional indicators, join into one emoji node; otherwise the single one
                    // is finished as emoji and the current code point is read again.
                    state == S_TEXT -> {
                        when {
                            currentCodePoint in 0x1F000..0x1F1FF -> {
                                appendCodePoint()
                                currentNode.isEmoji = true
                                finishNode()
                            }
                            else -> {
                                currentNode.isEmoji = true
                                finishNode()
                            }
                        }
                    }
                    state == S_TEXT_NUMBER -> {
                        when {
                            extenderCodePoints.contains(currentCodePoint) -> {
                                state = S_TEXT_AND_EXTENDER
                                appendCodePoint()
                            }
                            else -> {
                                finishNode()
                            }
                        }
                    }
                    // Covers S_EMOJI and S_TEXT_AND_EXTENDER, so any run of extenders, for example
                    // a skin tone followed by FE0F, keeps being appended to the same node.
                    state and S_EMOJI != 0 -> {
                        when {
                            0x200D == currentCodePoint -> { // zero width joiner
                                state = S_EMOJI_ZWJ
                                appendCodePoint()
                            }
                            extenderCodePoints.contains(currentCodePoint) -> {
                                state = S_TEXT_AND_EXTENDER
                                appendCodePoint()
                            }
                            else -> {
                                // The code point that ends the sequence is not consumed here.
                                currentNode.isEmoji = true
                                finishNode()
                            }
                        }
                    }
                    else -> {
                        when {
                            // The order of tests matters: 0x1F000..0x1F1FF is caught before the
                            // emoji ranges. Skin tone modifiers lie inside 0x1F200..0x1FFFF, so a
                            // modifier with nothing before it starts its own emoji node.
                            currentCodePoint in 0x1F000..0x1F1FF -> {
                                state = S_TEXT
                                appendCodePoint()
                            }
                            // ASCII up to the digits, and the arrows block
                            currentCodePoint in 0..0x39
                            || currentCodePoint in 0x2190..0x21FF -> {
                                state = S_TEXT_NUMBER
                                appendCodePoint()
                            }
                            isEmojiCodePoint(currentCodePoint) -> {
                                state = S_EMOJI
                                appendCodePoint()
                            }
                            else -> {
                                // Anything else becomes a one-code-point text node with isEmoji
                                // left false.
                                appendCodePoint()
                                finishNode()
                            }
                        }
                    }
                }
                // Limit counts finished nodes, not chars. Each node holds at least one char, so
                // the default limit is reached only after every char has been consumed.
                if (nodes.size >= limit) {
                    break
                }
            }
            // Input ended mid-sequence. S_EMOJI_ZWJ lacks bit 1, so a trailing joiner stays in a
            // node that is not flagged emoji.
            if (state != S_DEFAULT) {
                when {
                    state and S_EMOJI != 0 -> {
                        currentNode.isEmoji = true
                    }
                }
                finishNode()
            }
        }

        /**
         * The empty check keeps the current node when nothing was collected. A new node starts at
         * position, which is the first char not yet consumed.
         */
        private fun finishNode() {
            state = S_DEFAULT
            if (currentNode.codePoint.isNotEmpty()) {
                nodes.add(currentNode)
                currentNode = InnerNode(position)
            }
        }

        private fun appendCodePoint() {
            currentNode.codePoint.add(currentCodePoint)
            // Supplementary code points advance position by 2 chars.
            position += Character.charCount(currentCodePoint)
        }

        companion object {

            /**
             * S_TEXT and S_TEXT_AND_EXTENDER have bit 1 set; S_TEXT_NUMBER and S_EMOJI_ZWJ do not.
             */
            private const val S_DEFAULT = 0
            private const val S_EMOJI = 1
            private const val S_TEXT_NUMBER = 16
            private const val S_TEXT = 257
            private const val S_TEXT_AND_EXTENDER = 4097
            private const val S_EMOJI_ZWJ = 65536

            private val tagCharRange = 917536..917631 // "\uDB40[\uDC20-\uDC7F]"
            private val skinToneModifiers =
                setOf(127995, 127996, 127997, 127998, 127999)
            /**
             * Code points that extend a digit, arrow or emoji node instead of starting a new one;
             * tag chars and skin tones take 2 chars each.
             */
            private val extenderCodePoints =
                setOf(
                    0xFE0E, // variation selector 15
                    0xFE0F, // variation selector 16
                    0x20E3 // combining enclosing keycap
                ) + tagCharRange + skinToneModifiers

            /**
             * Excludes 0x1F000..0x1F1FF, which the default state routes to S_TEXT instead.
             */
            private fun isEmojiCodePoint(codePoint: Int): Boolean {
                return (codePoint in 0x1F200..0x1FFFF) ||
                        (codePoint in 0x231A..0x23FF) ||
                        (codePoint in 0x2460..0x24FF) ||
                        (codePoint in 0x2500..0x2FFF) ||
                        (codePoint in 0x3200..0x32FF) || // Enclosed CJK Letters and Months
                        (codePoint == 0x3030) || // wavy dash
                        (codePoint == 0xA9) || // Copyright Symbol
                        (codePoint == 0xAE) || // Registered Trademark Symbol
                        (codePoint == 0x2122) // Trade Mark Symbol
            }
        }
    }

    companion object {

        /**
         * Parse all nodes like:  EMOJI | TEXT
         */
        @JvmStatic
        fun parseNodes(str: CharSequence): ArrayList<Node> {
            // Code points 0x1F468 0x200D 0x1F469 give one emoji node with startIndex 0, endIndex 5
            // and length 5, since each surrogate pair counts as 2 chars.
            val stateMachine = StateMachine()
            stateMachine.read(str)
            return stateMachine.nodes.map {
                Node(
                    it.startIndex,
                    it.startIndex + it.codePoint.charCount,
                    it.codePoint.charCount,
                    it.isEmoji,
                    it.codePoint.toList(),
                    str.subSequence(it.startIndex, it.startIndex + it.codePoint.charCount)
                )
            }.toCollection(ArrayList())
        }

        private val Int.charCount: Int
            inline get() = Character.charCount(this)
        /**
         * Sum of UTF-16 chars over all code points in the list.
         */
        private val ArrayList<Int>.charCount: Int
            inline get() = map { it.charCount }.sum()

    }

    /**
     * Offsets and length are in UTF-16 chars, str is the matching subsequence, and codePoint is a
     * copy of the builder's list.
     */
    data class Node(
        val startIndex: Int,
        val endIndex: Int,
        val length: Int,
        val isEmoji: Boolean,
        val codePoint: List<Int>,
        val str: CharSequence
    ) {
        /**
         * Prints code points in hex and leaves out endIndex and str.
         */
        override fun toString(): String {
            return "Node(startIndex=$startIndex, length=$length, isEmoji=$isEmoji, codePoint=" +
                    codePoint.joinToString { Integer.toHexString(it) } + ")"
        }
    }
}
