package com.zalrolix.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An option row of the calendar screens: its title on the left and the picked value on the right.
 * The title tag carries the value's object (the start date row keeps the picked Calendar there).
 */
public class CALTitleItemView extends LinearLayout {
    public final TextView titleView;
    public final TextView valueView;
    private Object titleTag;

    public CALTitleItemView(Context context) {
        this(context, null);
    }

    public CALTitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        titleView = new TextView(context);
        valueView = new TextView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setValue(CharSequence value) {
        valueView.setText(value);
    }

    public Object getTitleTag() {
        return titleTag;
    }

    public void setTitleTag(Object tag) {
        titleTag = tag;
    }
}
