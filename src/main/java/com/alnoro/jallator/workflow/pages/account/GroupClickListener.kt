package com.alnoro.jallator.workflow.pages.account

import android.view.View

/**
 * Set on each order header of the my-orders list. It takes the header's click so the expandable
 * list does not collapse the order: every order always shows all its items.
 */
class GroupClickListener : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
