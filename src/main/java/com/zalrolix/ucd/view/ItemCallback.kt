package com.zalrolix.ucd.view

/**
 * The action of a universal (UUCD) row of the edit design panel (UCDActionClickListener kind 0,
 * built with kind 9): the panel moves on to the next row, or, on the last row, runs the panel's
 * onLastItemClick.
 */
class ItemCallback(private val view: UCDEditDesignView, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (view.currentPosition < view.itemAdapter.itemCount - 1) {
            view.itemAdapter.selectNext()
        } else {
            view.onLastItemClick?.invoke()
        }
    }
}
