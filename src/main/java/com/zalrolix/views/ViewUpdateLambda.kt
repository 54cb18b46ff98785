/*
 * A one-argument function that, by kind, sets a style picker dialog's selected item (0) or gives a
 * bitmap to an Xfermode PNG view (1) or text view (other) and redraws it.
 */
package com.zalrolix.views

import android.graphics.Bitmap
import com.zalrolix.screens.mydeals.upsell.base.model.MenuStyleItem

class ViewUpdateLambda(private val te: Any, private val kind: Int): Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> { te as StylePickerDialog;p1 as MenuStyleItem;te.selectedItem = p1 }
            1 -> { te as XfermodePngView;p1 as Bitmap; te.bitmap = p1; te.invalidate() }
            else -> { te as XfermodeTextView;p1 as Bitmap; te.bitmap = p1; te.invalidate() }
        }
    }
}
