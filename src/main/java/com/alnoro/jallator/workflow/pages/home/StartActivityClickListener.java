/*
 * Click handler for a drawer entry that, after a network check, posts a DrawerItemClickTask for
 * the given model 200 ms later on the drawer layout.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.view.View;

import com.alnoro.jallator.helper.NetworkHelper;
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel;

public final class StartActivityClickListener implements android.view.View.OnClickListener
{
    public final int action;
    public final StartActivity activity;
    public final McActivityModel model;

    public StartActivityClickListener(StartActivity activity, McActivityModel model, int action)
    {
        this.action = action;
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        // Action 0 posts task id 0 and every other action value posts task id 3; nothing is posted
        // when the network check fails or the drawer layout is null.
        switch (action) {
            default:
                if (NetworkHelper.checkNetworkAvailableAndAlert(activity)
                        && activity.drawerLayout != null) {
                    activity.drawerLayout.postDelayed(new DrawerItemClickTask(activity, model, 3), 200L);
                }
                break;
            case 0:
                if (NetworkHelper.checkNetworkAvailableAndAlert(activity)
                        && activity.drawerLayout != null) {
                    activity.drawerLayout.postDelayed(new DrawerItemClickTask(activity, model, 0), 200L);
                }
                break;
        }
    }
}
