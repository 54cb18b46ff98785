package unnamed

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/**
 * A WebView that takes only the touches that start inside [rect] (view pixels; WebViewRectRunnable
 * sets it from the page's own coordinates times the page scale). A touch that starts elsewhere is
 * not taken, so it passes through to the views under the web view.
 */
class PassThroughWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    val rect = Rect()

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN && !rect.contains(event.x.toInt(), event.y.toInt())) {
            return false
        }
        return super.dispatchTouchEvent(event)
    }
}
