package com.zalrolix.calendar.workflow.pages.home;

import com.alnoro.wrenda.commonlibrary.base.BaseFragment;

/**
 * Base of the calendar home page that the navigation drawer leads to
 * (CALBaseDrawerMenuScrollView.getHomeFragment).
 */
public abstract class CALBaseHomeFragment extends BaseFragment {
}
