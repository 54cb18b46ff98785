package com.zalrolix.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.zalrolix.calendar.workflow.pages.home.CALBaseHomeFragment;

/**
 * The scrolling menu of the calendar's navigation drawer. It keeps the fragment the drawer shows
 * and tells its title listener when the title of that page changes.
 */
public abstract class CALBaseDrawerMenuScrollView extends ScrollView {

    /** Hears the title of the page the drawer switched to. */
    public interface OnTitleChangeListener {
        void onTitleChanged(CharSequence title);
    }

    /** The fragment the drawer currently shows; null until one is set. */
    protected Fragment curFragment;

    protected OnTitleChangeListener titleChangeListener;

    public CALBaseDrawerMenuScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CALBaseDrawerMenuScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleChangeListener(OnTitleChangeListener listener) {
        titleChangeListener = listener;
    }

    /** Passes a page title to the title listener, if one is set. */
    protected void notifyTitleChanged(CharSequence title) {
        if (titleChangeListener != null) {
            titleChangeListener.onTitleChanged(title);
        }
    }

    public abstract void setDrawerLayout(DrawerLayout layout);

    /** Shows the account rows, or hides them when the user is logged out. */
    public abstract void setAccountInfoVisibility(boolean isLoggedOut);

    public abstract Fragment getCurFragment();

    public abstract void setCurFragment(Fragment fragment);

    /** The calendar home page the drawer leads to, or null when the drawer has none. */
    public abstract CALBaseHomeFragment getHomeFragment();
}
