package com.alnoro.wrenda.commonlibrary.tools.graphics

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmojiParserTest {

    @Test
    fun splitsTextAndJoinedEmojiIntoNodesCountedInChars() {
        // "a", then woman + ZWJ + laptop (one emoji of five chars), then "b"
        val nodes = EmojiParser.parseNodes("a\uD83D\uDC69\u200D\uD83D\uDCBBb")

        assertEquals(3, nodes.size)
        assertFalse(nodes[0].isEmoji)
        assertTrue(nodes[1].isEmoji)
        assertEquals(1, nodes[1].startIndex)
        assertEquals(5, nodes[1].length)
        assertEquals(6, nodes[2].startIndex)
        assertEquals("b", nodes[2].str.toString())
    }
}
