/*
 * Renders the design inside a DynamicFragment's pcu view into a bitmap, with the editing
 * decorations hidden while it draws. captureSnapshot finds the first PCUContentLayout child of the
 * pcu view and the first DistortFrameLayout inside that. It hides slot drag borders, text borders,
 * caption backgrounds and visible warning views, draws, then shows them all again. setBorderShow
 * records each view's original state in a shared map on hide and reads it back on show. Every hide
 * pass must therefore be followed by a show pass before the map is cleared at the end of the
 * capture.
 */
package com.zalrolix.screens.mydeals.upsell.product.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import com.zalrolix.exp.FinanceMath
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DynamicFragment
import com.zalrolix.utils.toVisibility
import com.zalrolix.views.MyTextView
import com.zalrolix.views.pcuview.DistortFrameLayout
import com.zalrolix.views.pcuview.PCUContentLayout
import com.zalrolix.views.pcuview.SlotBorderView
import kotlin.jvm.JvmStatic

object SnapshotUtil {
    // Border and caption states saved while hidden, read back when shown again.
    private val savedBorderStates: HashMap<View, Any> = HashMap()

    @JvmStatic
    fun captureSnapshot(dynamicFragment: DynamicFragment): Bitmap? {
        // Returns null when there is no pcu view, no PCUContentLayout child, or no
        // DistortFrameLayout directly inside it.
        val pcuView = dynamicFragment.pcuView ?: return null
        var pcuContentLayout: PCUContentLayout? = null
        for (i in 0 until pcuView.childCount) {
            if (pcuView.getChildAt(i) != null && pcuView.getChildAt(i) is PCUContentLayout) {
                pcuContentLayout = pcuView.getChildAt(i) as PCUContentLayout
                break
            }
        }
        var distortFrameLayout: DistortFrameLayout? = null
        if (pcuContentLayout != null) {
            var childIndex = 0
            while (true) {
                if (childIndex >= pcuContentLayout.childCount) {
                    break
                }
                if (pcuContentLayout.getChildAt(childIndex) != null && pcuContentLayout.getChildAt(childIndex) is DistortFrameLayout) {
                    distortFrameLayout = pcuContentLayout.getChildAt(childIndex) as DistortFrameLayout
                    break
                }
                childIndex++
            }
        }
        if (distortFrameLayout == null) {
            return null
        }
        val dstMargins = distortFrameLayout.dstMargins
        // true when the four destination corners no longer form an axis-aligned rectangle
        var isDistorted = false
        // Margins are read as four x,y corner pairs; null or fewer than eight entries leaves
        // isDistorted false.
        if (dstMargins != null && dstMargins.size >= 8) {
            val x0 = dstMargins[0]
            val y0 = dstMargins[1]
            val x1 = dstMargins[2]
            val y1 = dstMargins[3]
            val x2 = dstMargins[4]
            val y2 = dstMargins[5]
            val x3 = dstMargins[6]
            val y3 = dstMargins[7]
            // The layout is not distorted only when safeEqual finds x0=x3, x1=x2, y0=y1 and y3=y2.
            // For example, [0,0, 10,0, 10,5, 0,5] stays undistorted, while moving x2 to 12 sets
            // the flag.
            if (!(FinanceMath.safeEqual(x0.toDouble(), x3.toDouble()) && FinanceMath.safeEqual(x1.toDouble(), x2.toDouble())) || !FinanceMath.safeEqual(
                    y0.toDouble(),
                    y1.toDouble()
                ) || !FinanceMath.safeEqual(y3.toDouble(), y2.toDouble())
            ) {
                isDistorted = true
            }
        }
        // Collected before anything is hidden, so the restore step makes visible again only the
        // warnings that were visible before the capture.
        val visibleWarningViews =
            pcuView.photoViewMap.values.filterNotNull().filter { it.warningView?.visibility == View.VISIBLE }

        // The bitmap takes the DistortFrameLayout's current size, and Bitmap.createBitmap throws
        // IllegalArgumentException if that width or height is zero.
        val bitmap = Bitmap.createBitmap(
            distortFrameLayout.width,
            distortFrameLayout.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        setDragBorderShow(distortFrameLayout, false)
        setBorderShow(distortFrameLayout, false)
        // The non-null assertion holds, because a DistortFrameLayout is only ever found inside a
        // non-null pcuContentLayout.
        setDragBorderShow(pcuContentLayout!!, false)
        setBorderShow(pcuContentLayout, false)

        if (visibleWarningViews.isNotEmpty()) {
            visibleWarningViews.forEach { it.warningView?.visibility = View.INVISIBLE }
        }
        // A distorted layout is not drawn itself; each visible child is drawn flat at its own x
        // and y offset. The layout's own draw step, including any background, is left out of the
        // bitmap.
        if (isDistorted) {
            for (childIndex in 0 until distortFrameLayout.childCount) {
                val childAt = distortFrameLayout.getChildAt(childIndex)
                if (childAt.visibility == View.VISIBLE) {
                    canvas.save()
                    canvas.translate(childAt.x, childAt.y)
                    childAt.draw(canvas)
                    canvas.restore()
                }
            }
        } else {
            distortFrameLayout.draw(canvas)
        }
        setDragBorderShow(distortFrameLayout, true)
        setBorderShow(distortFrameLayout, true)
        setDragBorderShow(pcuContentLayout, true)
        setBorderShow(pcuContentLayout, true)
        if (visibleWarningViews.isNotEmpty()) {
            visibleWarningViews.forEach { it.warningView?.visibility = View.VISIBLE }
        }
        // Emptied after the show pass, so the next capture records fresh states and the map holds
        // no references to old views.
        savedBorderStates.clear()
        return bitmap
    }


    @JvmStatic
    fun setBorderShow(view: View, show: Boolean) {
        if (view !is ViewGroup) {
            return
        }
        val hashMap: HashMap<View, Any> = savedBorderStates
        var i = 0
        val childCount: Int = view.childCount
        while (i < childCount) {
            val childAt: View = view.getChildAt(i)
            // Any child tagged "editText" must be a MyTextView, because the cast below is
            // unchecked.
            if (childAt.tag == "editText") {
                val myTextView: MyTextView = childAt as MyTextView
                if (!show) {
                    hashMap.getOrPut(childAt) {
                        java.lang.Boolean.valueOf(myTextView.borderValid)
                    }
                    myTextView.setBorderValidate(false)
                } else {
                    myTextView.setBorderValidate(
                        java.lang.Boolean.FALSE != hashMap[childAt]
                    )
                }
            }
            if (childAt.contentDescription == "m_captionWraperView") {
                if (!show) {
                    hashMap.getOrPut(childAt) {
                        java.lang.Boolean.valueOf(childAt.background != null)
                    }
                    childAt.setBackgroundResource(0)
                } else if (java.lang.Boolean.TRUE == hashMap[childAt]) {
                    childAt.setBackgroundResource(R.drawable.border_text_slot)
                } else {
                    childAt.setBackgroundResource(0)
                }
            }
            // Recurses into every child group, including those matched above, so nested text views
            // and captions are handled too.
            if (childAt is ViewGroup) {
                setBorderShow(childAt, show)
            }
            i++
        }
    }

    @JvmStatic
    fun setDragBorderShow(view: View, show: Boolean) {
        if (view !is ViewGroup) {
            return
        }
        val childCount: Int = view.childCount
        for (i in 0 until childCount) {
            val childAt: View = view.getChildAt(i)
            // A SlotBorderView is toggled but never searched further, even if it is itself a
            // ViewGroup.
            if (childAt is SlotBorderView) {
                val slotBorderView: SlotBorderView = childAt as SlotBorderView
                slotBorderView.visibility = show.toVisibility()
            } else if (childAt is ViewGroup) {
                setDragBorderShow(childAt, show)
            }
        }
    }

}
