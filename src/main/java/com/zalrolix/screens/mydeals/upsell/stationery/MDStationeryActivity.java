package com.zalrolix.screens.mydeals.upsell.stationery;

import android.os.Bundle;

import com.zalrolix.MyDealStatusManager;
import com.zalrolix.screens.mydeals.upsell.holidaycard.MDBaseHolidayCardFragment;

/**
 * The stationery screen: the personalize screen ({@link MDStationeryPersonalizeFragment}) of the
 * template "templateId". Back hands the flow back to the deals listener. Whether the card was changed
 * and the editors' results go as in {@link MDBaseHolidayCardFragment.HostActivity}.
 */
public class MDStationeryActivity extends MDBaseHolidayCardFragment.HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerView();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(containerId, MDStationeryPersonalizeFragment.newInstance(getIntent().getStringExtra("templateId")))
                    .commit();
        }
    }

    public void setCardModified(boolean modified) {
        setModified(modified);
    }

    @Override
    public void onBackPressed() {
        MyDealStatusManager.myDealsBack(this);
    }
}
