/*
 * Keeps a pinned header view in step with an expandable list as it scrolls. setListsData flattens
 * the adapter into groups, with one CheckIsGroup per row in display order: each header row is
 * followed by its child rows. onScroll looks up the first visible row's entry, pushes the pinned
 * view up while a group's last child leaves the top, and otherwise restores its default layout
 * params. It also reports the current group to ordersFragment. Call setStickyHeaderView before
 * scrolling with data, because onScroll reads the pinned view's height whenever groups is
 * non-empty.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.alnoro.jallator.workflow.pages.account.MyOrdersFragment;

import java.util.ArrayList;

public class StickyListViewHeader extends ExpandableListView implements AbsListView.OnScrollListener {
    public interface IStickyHeaderView {}

    /**
     * Describes one flat list row. groupPosition is set only on header rows and isLastChild only
     * on child rows, so the other fields keep their defaults.
     */
    public static class CheckIsGroup {
        public boolean isHeader;
        public int groupPosition;
        public boolean isLastChild;
    }

    public final ArrayList<CheckIsGroup> groups;
    public View stickyHeaderView;
    public MyOrdersFragment ordersFragment;
    /**
     * Holds the adjusted top of the first visible row from the previous onScroll call; it is
     * compared with the new value to decide when to refresh the header content.
     */
    public int headerOffset;

    public StickyListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        ordersFragment = null;
        groups = new ArrayList<>();
        headerOffset = 0;
        groups.clear();
        // The view is its own scroll listener, so setting another listener later would stop the
        // pinned header from updating.
        setOnScrollListener(this);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View firstVisibleView = view.getChildAt(0);
        if (firstVisibleView != null && groups.size() > 0) {
            int top = firstVisibleView.getTop();
            int firstHeaderHeight = firstVisibleView.getHeight();
            int stickyHeaderHeight = stickyHeaderView.getHeight();

            // List positions line up with groups only while every group is expanded, because
            // setListsData records every child whether or not its group is expanded.
            CheckIsGroup checkIsGroup = groups.get(firstVisibleItem);
            if (checkIsGroup.isLastChild) {
                // Example: the first row is 100 px tall and the pinned view is 60 px, so diff is
                // 40; with top at -50 the shift starts because 50 >= 40.
                int diff = firstHeaderHeight - stickyHeaderHeight;
                if (diff >= 0) {
                    if (Math.abs(top) >= diff) {
                        // Shift the sticky header while the last child of a group scrolls away
                        RelativeLayout.LayoutParams currentLayoutParams = (RelativeLayout.LayoutParams) stickyHeaderView.getLayoutParams();
                        // Continuing the example, top becomes -50 + 40 = -10, so the pinned view
                        // sits 10 px above its normal place.
                        top = top <= 0 ? top + diff : top - diff;
                        currentLayoutParams.setMargins(0, top, 0, 0);
                        stickyHeaderView.setLayoutParams(currentLayoutParams);
                        // Content is refreshed only when top has not decreased since the last
                        // call, so it runs while the shift shrinks or holds, not while it grows.
                        if (headerOffset <= top) {
                            setStickyHeaderViewContent(firstVisibleItem);
                        }
                    }
                }
            } else if (stickyHeaderView != null) {
                // Any row other than a last child gets fresh params, which drops the margin set
                // while a group was leaving.
                stickyHeaderView.setLayoutParams(getFragmentLayoutParams());
            }
            if (checkIsGroup.isHeader) {
                if (ordersFragment != null) {
                    ordersFragment.updateOrderHeader(checkIsGroup.groupPosition);
                }
                if (top == firstHeaderHeight) {
                    top = 0;
                }
            }
            headerOffset = top;
        }
    }

    private void setStickyHeaderViewContent(int position) {
        // Walks back from position to the nearest header row; if there is none, nothing is
        // updated.
        for (int i = position; i >= 0; i--) {
            CheckIsGroup checkIsGroup = groups.get(i);
            if (checkIsGroup.isHeader) {
                int groupPosition = checkIsGroup.groupPosition;
                if (ordersFragment != null) {
                    ordersFragment.updateOrderHeader(groupPosition);
                    return;
                } else {
                    Log.d("StickyListViewHeader", "need implement IStickyHeaderView interface");
                    return;
                }
            }
        }
    }

    public void setStickyHeaderView(View view) {
        stickyHeaderView = view;
    }

    public RelativeLayout.LayoutParams getFragmentLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(10, 1);
        return layoutParams;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {}

    /**
     * Entries are appended after any already present. Example: group 0 with two children and group
     * 1 with none gives header 0, child, last child, header 1.
     */
    public void setListsData(ExpandableListAdapter expandableListAdapter) {
        int size = expandableListAdapter.getGroupCount();
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                CheckIsGroup checkIsGroup = new CheckIsGroup();
                checkIsGroup.isHeader = true;
                checkIsGroup.groupPosition = i;
                groups.add(checkIsGroup);
                int childrenCount = expandableListAdapter.getChildrenCount(i);
                for (int j = 0; j < childrenCount; j++) {
                    CheckIsGroup childGroup = new CheckIsGroup();
                    childGroup.isHeader = false;
                    childGroup.isLastChild = j == childrenCount - 1;
                    groups.add(childGroup);
                }
            }
        }
    }
}
