package com.zalrolix.ucd.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zalrolix.ucd.fragment.TopEditActionCallback
import com.zalrolix.ucd.model.MenuBarUIState

/**
 * The calendar designer's top edit bar: the designer's top edit menu (UCDTopEditMenuView) with its
 * six actions (undo, redo, add text, add logo, add QR code, covers) held here, each doing nothing
 * until the screen sets it (UnitResultAction kinds 3 to 8). bind() shows a menu state with the
 * actions as they are when a button is tapped.
 */
class UCDCalendarTopEditMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    var onUndo: () -> Unit = UnitResultAction(3)
    var onRedo: () -> Unit = UnitResultAction(4)
    var onAddText: () -> Unit = UnitResultAction(5)
    var onAddLogo: () -> Unit = UnitResultAction(6)
    var onAddQrCode: () -> Unit = UnitResultAction(7)
    var onCovers: () -> Unit = UnitResultAction(8)

    val menuView = UCDTopEditMenuView(context)

    init {
        addView(menuView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(state: MenuBarUIState) {
        menuView.bindMenuState(
            state,
            TopEditActionCallback { onUndo() },
            TopEditActionCallback { onRedo() },
            TopEditActionCallback { onAddText() },
            TopEditActionCallback { onAddLogo() },
            TopEditActionCallback { onAddQrCode() },
            TopEditActionCallback { onCovers() },
        )
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
