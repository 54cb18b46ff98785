/*
 * Returns an anchor for offset b as a deferred function. It takes the range from k(b), clamps each
 * end to the line given by lazy e, and applies info.a to one of the clamped ends. e.value is read
 * only when the function is invoked.
 */
package androidx.compose.foundation.text.selection

import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange

class l_2(
    val a: SelectableInfo,
    val b: Int,
    val c: Int,
    val d: SelectionLayout,
    val e: Lazy<*>
) : () -> Any {
    override fun invoke(): Any {
        val info = this.a
        val textLayoutResult: TextLayoutResult = info.f
        val lineIndex = (this.e.value as Number).toInt()
        val layout = this.d
        val isStartHandle = layout.a()
        val crossed = layout.c() == CrossStatus.CROSSED
        val offset = this.b
        val wordRange: TextRange = textLayoutResult.k(offset)
        val multiParagraph: MultiParagraph = textLayoutResult.b
        val wordStartLine = multiParagraph.d(wordRange.start)
        val lineCount = multiParagraph.f
        // Clamp the word boundaries to the line that is being selected
        val startOffset: Int = if (wordStartLine == lineIndex) {
            wordRange.start
        } else if (lineIndex >= lineCount) {
            textLayoutResult.h(lineCount - 1)
        } else {
            textLayoutResult.h(lineIndex)
        }

        val endOffset: Int = if (multiParagraph.d(wordRange.end) == lineIndex) {
            wordRange.end
        } else if (lineIndex >= lineCount) {
            textLayoutResult.getLineEnd(lineCount - 1)
        } else {
            textLayoutResult.getLineEnd(lineIndex)
        }

        val otherOffset = this.c
        // When one clamped end equals c, the other end is used. Otherwise, with isStartHandle xor
        // crossed false, startOffset 10, endOffset 15 and offset 12, the test 12 >= 10 picks 15.
        if (startOffset == otherOffset) {
            return info.a(endOffset)
        }
        if (endOffset == otherOffset) {
            return info.a(startOffset)
        }
        return info.a(
            if (if (isStartHandle xor crossed) offset > endOffset else offset >= startOffset) endOffset else startOffset
        )
    }
}
