/*
 * Scales a rectangle given in unscaled units by webView.scale and stores it in webView.rect.
 */
package unnamed

import android.graphics.Rect

class WebViewRectRunnable(
    val webView: PassThroughWebView,
    val left: Float,
    val top: Float,
    val width: Float,
    val height: Float
) : Runnable {
    /**
     * With left 10, width 20 and scale 2.5, the edges become 25 and 75, with fractions truncated.
     */
    override fun run() {
        val s = webView.scale
        webView.rect.set(
            (left * s).toInt(),
            (top * s).toInt(),
            ((left + width) * s).toInt(),
            ((top + height) * s).toInt()
        )
    }
}
