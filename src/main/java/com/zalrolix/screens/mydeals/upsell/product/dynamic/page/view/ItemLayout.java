package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.screens.mydeals.upsell.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the options a product offers (colours or sizes), one of which is checked: a colour
 * option shows its colour as a swatch, any other its size label (or name); each shows its name
 * as a subtitle below. A tap on an enabled option checks it and tells the listener; setChecked
 * checks one from code without telling it.
 */
public class ItemLayout extends LinearLayout {

    /** Told when a tap checks another option. */
    public interface OnSelectChangedListener {
        void onSelectChanged(ItemInfo itemInfo);
    }

    private final List<ItemInfo> items = new ArrayList<>();
    private final List<View> swatches = new ArrayList<>();
    private final List<TextView> subtitles = new ArrayList<>();
    private OnSelectChangedListener listener;
    private int checkedIndex = -1;
    private int subtitleVisibility = View.VISIBLE;
    private boolean enabled = true;

    public ItemLayout(Context context) {
        this(context, null);
    }

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** Shows the options; the first is checked (none when the list is empty). */
    public void setData(List<ItemInfo> data) {
        removeAllViews();
        items.clear();
        swatches.clear();
        subtitles.clear();
        if (data != null) {
            items.addAll(data);
        }
        int size = DeviceUtil.dp2px(32);
        int margin = DeviceUtil.dp2px(6);
        for (int i = 0; i < items.size(); i++) {
            ItemInfo item = items.get(i);
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutParams cellParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            cellParams.setMargins(margin, 0, margin, 0);

            View swatch;
            if (!TextUtils.isEmpty(item.color)) {
                swatch = new View(getContext());
                swatch.setLayoutParams(new LayoutParams(size, size));
            } else {
                TextView label = new TextView(getContext());
                label.setGravity(Gravity.CENTER);
                label.setMinWidth(size);
                label.setMinHeight(size);
                label.setPadding(margin, 0, margin, 0);
                label.setText(!TextUtils.isEmpty(item.displaySize) ? item.displaySize
                        : !TextUtils.isEmpty(item.size) ? item.size : item.name);
                swatch = label;
            }
            cell.addView(swatch);

            TextView subtitle = new TextView(getContext());
            subtitle.setGravity(Gravity.CENTER);
            subtitle.setText(item.name);
            subtitle.setVisibility(subtitleVisibility);
            cell.addView(subtitle);

            final int index = i;
            cell.setOnClickListener(v -> {
                if (!enabled || index == checkedIndex) {
                    return;
                }
                setChecked(index);
                if (listener != null) {
                    listener.onSelectChanged(items.get(index));
                }
            });
            swatches.add(swatch);
            subtitles.add(subtitle);
            addView(cell, cellParams);
        }
        checkedIndex = -1;
        setChecked(items.isEmpty() ? -1 : 0);
    }

    public void setSelectChangedListener(OnSelectChangedListener listener) {
        this.listener = listener;
    }

    /** Checks the option at index (out of range: none), without telling the listener. */
    public void setChecked(int index) {
        checkedIndex = index >= 0 && index < items.size() ? index : -1;
        for (int i = 0; i < swatches.size(); i++) {
            boolean checked = i == checkedIndex;
            swatches.get(i).setSelected(checked);
            swatches.get(i).setBackground(swatchBackground(items.get(i), checked));
        }
    }

    /** The checked option; null when none is. */
    public ItemInfo getCheckedItem() {
        return checkedIndex >= 0 ? items.get(checkedIndex) : null;
    }

    /** Shows or hides (View visibility) the options' subtitles, now and for later data. */
    public void setSubtitleVisible(int visibility) {
        subtitleVisibility = visibility;
        for (TextView subtitle : subtitles) {
            subtitle.setVisibility(visibility);
        }
    }

    /** Whether the options take taps; disabled options are dimmed. */
    public void setEnable(boolean enable) {
        enabled = enable;
        setEnabled(enable);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enable);
            getChildAt(i).setAlpha(enable ? 1f : 0.4f);
        }
    }

    /** A colour option is filled with its colour; the checked option gets a dark ring. */
    private GradientDrawable swatchBackground(ItemInfo item, boolean checked) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DeviceUtil.dp2px(4));
        int fill = Color.TRANSPARENT;
        if (!TextUtils.isEmpty(item.color)) {
            try {
                fill = Color.parseColor(item.color.startsWith("#") ? item.color : "#" + item.color);
            } catch (IllegalArgumentException e) {
                fill = Color.TRANSPARENT;
            }
        }
        drawable.setColor(fill);
        drawable.setStroke(DeviceUtil.dp2px(checked ? 2 : 1), checked ? Color.DKGRAY : Color.LTGRAY);
        return drawable;
    }
}
