package com.zalrolix.ucd.view

/**
 * The action of a row of the edit design panel once its menu is opened (UCDActionClickListener
 * kind 0): the panel moves on to the row after the current one, or, on the last row, runs the
 * panel's onLastItemClick. kind says which row built it: 0 the front of a stocking or journal,
 * 1 the front, 2 the back.
 */
class UCDMenuActionCallback(
    private val view: UCDEditDesignView,
    private val adapter: UCDEditDesignView.MenuAdapter,
    private val kind: Int,
) : () -> Unit {

    /** The front's action. */
    constructor(adapter: UCDEditDesignView.MenuAdapter, view: UCDEditDesignView) : this(view, adapter, 1)

    override fun invoke() {
        if (view.currentPosition < adapter.itemCount - 1) {
            adapter.selectNext()
        } else {
            view.onLastItemClick?.invoke()
        }
    }
}
