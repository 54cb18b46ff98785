/*
 * Builds a shape menu tab view whose bar and content heights depend on screen orientation, and
 * which tells an OnMenuSelectListener whenever the selected tab changes. The orientation comes
 * from the configuration saved in onConfigurationChanged. onSizeChanged reads it to pick dp
 * heights, then relayouts. getMenuBarRect turns the resulting heights into the on-screen band the
 * bar occupies.
 */
package com.zalrolix.screens.mydeals.upsell.menu.shapemenu;

import android.content.res.Configuration;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.screens.mydeals.upsell.menu.WDMenuTabView;

public class MDShapeMenuTabView extends WDMenuTabView implements WDMenuTabView.OnTabChangeListener {

    public static final int DEFAULT_VALUE = 0;

    public interface OnShapeChangeListener {}

    public OnMenuSelectListener menuSelectListener;
    public void setOnMenuListener(OnMenuSelectListener listener) {
        menuSelectListener = listener;
    }

    public interface OnMenuSelectListener {
        public void onMenuSelected();
    }

    public Configuration configuration;

    public void setColorMenuColor(int color) {
    }
    public void setCurrentShapeStyle(String style) {
        throw null;
    }

    /**
     * Every tab change, whatever its index, ends in one onMenuSelected call. Nothing happens when
     * no listener has been set.
     */
    @Override
    public final void onTabChanged(int i) {
        if(menuSelectListener != null) {
            menuSelectListener.onMenuSelected();
        }
    }

    protected MDShapeMenuTabView() {
        super(null, null);

    }

    /**
     * Portrait uses 36dp for the tab bar and 170dp for the content. Landscape uses 28dp and 145dp.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if((configuration != null ? configuration : AppInfo.getApplication().getResources().getConfiguration()).orientation == Configuration.ORIENTATION_PORTRAIT) {
            tabBarHeight = DeviceUtil.dipToPixels(AppInfo.getApplication(), 36);
            // Content height is replaced only when it is already non-zero, so a menu whose content
            // height is zero keeps it at zero.
            if(contentHeight != 0)
                contentHeight = DeviceUtil.dipToPixels(170);
        } else {
            tabBarHeight = DeviceUtil.dipToPixels(AppInfo.getApplication(), 28);
            if(contentHeight != 0)
                contentHeight = DeviceUtil.dipToPixels(AppInfo.getApplication(), 145);
        }
        // The heights are assigned first so that the relayout uses the values for the new
        // orientation.
        updateMenuLayout();
        Log.i("MDShapeMenuTabView", " w = " + w + " h = " + h + " oldW = " + oldW + " oldH = " + oldH);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configuration = newConfig;
    }

    public int getMenuHeaderHeightInPixels() {
        return DeviceUtil.dipToPixels(AppInfo.getApplication(), 36);
    }

    /**
     * The content height is always 0dp, so the total always equals the 36dp header height.
     */
    @Override
    public int getMenuTotalHeightInPixels() {
        return getMenuHeaderHeightInPixels() + getMenuContentHeightInPixels();
    }

    public int getMenuContentHeightInPixels() {
        return DeviceUtil.dipToPixels(AppInfo.getApplication(), 0);
    }

    /**
     * The band spans the full screen width and ends at the view's bottom. For example, with a view
     * height of 1000, tabBarHeight 108, contentHeight 510 and extraHeight 0, the top is 1000 - 618
     * = 382.
     */
    @Override
    public @NonNull Rect getMenuBarRect() {
        return new Rect(0, getHeight() - (tabBarHeight + contentHeight + extraHeight), DeviceUtil.getScreenWidth(getContext()), getHeight());
    }
}
