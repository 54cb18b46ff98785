/*
 * Builds the cached draw result for a selection handle: it makes the handle image, makes a tint
 * filter from color a, and hands both with b and c to SelectionHandleImageDrawer, which draws with
 * content each frame until the cache is rebuilt.
 */
package androidx.compose.foundation.text.selection

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import unnamed.SelectionHandleImageDrawer

class a_2(
    val a: Color,
    val b: () -> Unit,
    val c: Boolean
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(cacheDrawScope: CacheDrawScope): DrawResult {
        // The handle bitmap is sized from half of the cached draw width
        val asset: ImageBitmap = cacheDrawScope.createHandleImage(cacheDrawScope.size.width / 2f)
        val tintColorFilter = ColorFilter.tint(a)
        return cacheDrawScope.onDrawWithContent(SelectionHandleImageDrawer(b, c, asset, tintColorFilter))
    }
}
