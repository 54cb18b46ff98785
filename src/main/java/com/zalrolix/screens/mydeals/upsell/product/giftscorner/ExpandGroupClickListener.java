package com.zalrolix.screens.mydeals.upsell.product.giftscorner;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A group of the page's expandable list was tapped: the list is sized for the groups that will be
 * open once it toggles (the list sits in a scroll view, so it does not size itself); the list then
 * toggles the group as usual.
 */
class ExpandGroupClickListener implements ExpandableListView.OnGroupClickListener {
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        CustomizeProductFragment.fitListHeight(parent, groupPosition);
        return false;
    }
}
