/*
 * Reacts to global layout passes, with the behaviour chosen by kind. Kind 0 decides whether the
 * soft keyboard is open and writes the result into a Compose MutableState. Kind 1 and every other
 * kind give a RecyclerView a GridLayoutManager once it has a measured width. Arguments are untyped
 * and cast per branch.
 */
package com.zalrolix.ucd.view

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.MutableState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.photoart.R
import kotlin.jvm.internal.Ref

class UCDGlobalLayoutListener(val kind: Int, val firstArg: Any?, val secondArg: Any?) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                val activityRootView = firstArg as View
                val keyboard = secondArg as MutableState<Keyboard>
                val r = Rect()
                activityRootView.getWindowVisibleDisplayFrame(r)
                val screenHeight: Int = activityRootView.rootView.height

                // The keyboard height is the part of the root view below the visible frame. With a
                // screen of 2000, an r.bottom of 1200 leaves 800, which is above 300, so the state
                // is Opened. An r.bottom of 1900 leaves 100, so the state is Closed.
                val keypadHeight: Int = screenHeight - r.bottom
                keyboard.value = if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard is opened
                    Keyboard.Opened
                } else {
                    // keyboard is closed
                    Keyboard.Closed
                }
            }

            1 -> {
                val recyclerView = firstArg as RecyclerView
                val view = secondArg as UCDEditTextView
                // This only acts while no layout manager is set and the width is known. After it
                // sets one, later layout passes do nothing.
                if (recyclerView.layoutManager == null && recyclerView.width > 0) {
                    // There is one column per dp_40 cell. For example, a width of 1080 px with a
                    // 120 px cell gives 9 columns, and a width smaller than one cell gives 0,
                    // which is raised to 1.
                    val spanCount =
                        recyclerView.width / view.resources.getDimensionPixelSize(R.dimen.dp_40)
                    recyclerView.layoutManager = GridLayoutManager(view.context, spanCount.coerceAtLeast(1))
                }
            }

            else -> {
                // This is the same as kind 1, but the RecyclerView is held in a Ref.ObjectRef and
                // read through element on each pass.
                val recyclerView = firstArg as Ref.ObjectRef<RecyclerView>
                val view = secondArg as UUCDEditLogoMenuView
                if (recyclerView.element.layoutManager == null && recyclerView.element.width > 0) {
                    val spanCount =
                        recyclerView.element.width / view.resources.getDimensionPixelSize(R.dimen.dp_40)
                    recyclerView.element.layoutManager = GridLayoutManager(view.context, spanCount.coerceAtLeast(1))
                }
            }
        }
    }
}
