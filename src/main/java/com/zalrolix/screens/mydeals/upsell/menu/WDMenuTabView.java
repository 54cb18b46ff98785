package com.zalrolix.screens.mydeals.upsell.menu;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;

/**
 * A menu of tabs at the bottom of an editor: the tab bar (tabBarHeight) over the content of the
 * selected tab (contentHeight), plus extraHeight below. The adapter gives the tabs, the one
 * selected first and the content height (dp); the listener is told each tab change.
 */
public class WDMenuTabView extends LinearLayout {

    /** Told the index of the tab selected. */
    public interface OnTabChangeListener {
        void onTabChanged(int index);
    }

    /** The tabs of the menu. */
    public interface WDMenuTabViewAdapter {
        int getMenuTabItemCount();

        WDMenuTabViewItem getMenuTabViewItem(int position);

        int getDefaultMenuIndex();

        /** The content's height in dp. */
        int getMenuContentHeight();
    }

    public int tabBarHeight;
    public int contentHeight;
    public int extraHeight;
    public int selectedIndex = -1;
    public WDMenuTabViewAdapter adapter;
    public OnTabChangeListener tabChangeListener;
    public final LinearLayout tabBar;
    public final FrameLayout contentLayout;

    public WDMenuTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        contentLayout = new FrameLayout(context);
        tabBarHeight = DeviceUtil.dipToPixels(context, 36);
        addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabBarHeight));
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        tabChangeListener = listener;
        if (listener == null && this instanceof OnTabChangeListener) {
            tabChangeListener = (OnTabChangeListener) this;
        }
    }

    /** Builds one tab per adapter item and selects the adapter's default tab. */
    public void setAdapter(WDMenuTabViewAdapter adapter) {
        this.adapter = adapter;
        tabBar.removeAllViews();
        contentLayout.removeAllViews();
        selectedIndex = -1;
        if (adapter == null) {
            return;
        }
        contentHeight = DeviceUtil.dipToPixels(getContext(), adapter.getMenuContentHeight());
        for (int i = 0; i < adapter.getMenuTabItemCount(); i++) {
            WDMenuTabViewItem item = adapter.getMenuTabViewItem(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(item != null ? item.title : null);
            final int index = i;
            tab.setOnClickListener(v -> selectTab(index));
            tabBar.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        updateMenuLayout();
        selectTab(adapter.getDefaultMenuIndex());
    }

    /** Shows the content of the tab, marks it selected and tells the listener (or this view, when it listens). */
    public void selectTab(int index) {
        if (adapter == null || index < 0 || index >= adapter.getMenuTabItemCount()) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
        contentLayout.removeAllViews();
        WDMenuTabViewItem item = adapter.getMenuTabViewItem(index);
        if (item != null && item.contentView != null) {
            if (item.contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.contentView.getParent()).removeView(item.contentView);
            }
            contentLayout.addView(item.contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        OnTabChangeListener listener = tabChangeListener;
        if (listener == null && this instanceof OnTabChangeListener) {
            listener = (OnTabChangeListener) this;
        }
        if (listener != null) {
            listener.onTabChanged(index);
        }
    }

    /** Gives the tab bar and the content their heights now. */
    public void updateMenuLayout() {
        ViewGroup.LayoutParams bar = tabBar.getLayoutParams();
        bar.height = tabBarHeight;
        tabBar.setLayoutParams(bar);
        ViewGroup.LayoutParams content = contentLayout.getLayoutParams();
        content.height = contentHeight;
        contentLayout.setLayoutParams(content);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), extraHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
    }

    /** The whole menu's height: bar, content and the extra space. */
    public int getMenuTotalHeightInPixels() {
        return tabBarHeight + contentHeight + extraHeight;
    }

    /** The band of the view the menu takes, at its bottom. */
    @NonNull
    public Rect getMenuBarRect() {
        return new Rect(0, getHeight() - getMenuTotalHeightInPixels(), getWidth(), getHeight());
    }
}
