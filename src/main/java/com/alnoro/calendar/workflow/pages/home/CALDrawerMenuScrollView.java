/*
 * A home-page drawer menu scroll view whose base-class hooks for clicks, the drawer layout and
 * account-info visibility do nothing, and whose getHomeFragment always returns null. The only
 * state it keeps is the current fragment, held in the inherited curFragment field: setCurFragment
 * writes it and getCurFragment reads it.
 */
package com.alnoro.calendar.workflow.pages.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.zalrolix.calendar.view.CALBaseDrawerMenuScrollView;
import com.zalrolix.calendar.workflow.pages.home.CALBaseHomeFragment;

/**
 * Drawer in home page
 */
public class CALDrawerMenuScrollView extends CALBaseDrawerMenuScrollView implements View.OnClickListener {

    public CALDrawerMenuScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CALDrawerMenuScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setDrawerLayout(DrawerLayout layout) {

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
