package com.zalrolix.instantbook;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.zalrolix.calendar.view.CALBaseDrawerMenuScrollView;
import com.zalrolix.calendar.workflow.pages.home.CALBaseHomeFragment;

/**
 * The drawer menu of the instant book screen (InstantPhotoBookActivity): it keeps the page the
 * screen shows; the instant book has no home page and no account rows of its own.
 */
public class InstantBookDrawerMenuView extends CALBaseDrawerMenuScrollView {
    private DrawerLayout drawerLayout;

    public InstantBookDrawerMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDrawerLayout(DrawerLayout layout) {
        this.drawerLayout = layout;
    }

    @Override
    public void setAccountInfoVisibility(boolean isLoggedOut) {
    }

    @Override
    public Fragment getCurFragment() {
        return curFragment;
    }

    @Override
    public void setCurFragment(Fragment fragment) {
        curFragment = fragment;
    }

    @Override
    public CALBaseHomeFragment getHomeFragment() {
        return null;
    }
}
