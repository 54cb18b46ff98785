package com.zalrolix.screens.mydeals.upsell.stationery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalrolix.MyDealStatusManager;

/**
 * The stationery screen: the personalize screen ({@link MDStationeryPersonalizeFragment}) of the
 * template "templateId". Back hands the flow back to the deals listener.
 */
public class MDStationeryActivity extends AppCompatActivity {

    /** The customer changed the card (photo, die cut ...) on this screen. */
    public boolean cardModified;

    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        containerId = View.generateViewId();
        root.setId(containerId);
        setContentView(root);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(containerId, MDStationeryPersonalizeFragment.newInstance(getIntent().getStringExtra("templateId")))
                    .commit();
        }
    }

    public void setCardModified(boolean modified) {
        this.cardModified = modified;
    }

    /** The photo or greeting editor (request code 0) came back: the card shows it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 0) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(containerId);
        if (fragment instanceof MDStationeryPersonalizeFragment) {
            if (resultCode == RESULT_OK) {
                setCardModified(true);
            }
            ((MDStationeryPersonalizeFragment) fragment).onEditorResult();
        }
    }

    @Override
    public void onBackPressed() {
        MyDealStatusManager.myDealsBack(this);
    }
}
