package com.zalrolix.screens.mydeals.upsell.ink_stamp;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrolix.MyDealStatusManager;
import com.zalrolix.screens.mydeals.upsell.COME_FROM;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;

/**
 * The self-ink stamp screen, opened with INTENT_PARAM_FROM / INTENT_PARAM_HAS_SCREEN_0 /
 * INTENT_PARAM_FROM_MYDEALS; back hands the flow back to the deals listener.
 */
public class MDSelfInkStampActivity extends AppCompatActivity {

    /** Where the last stamp screen was opened from. */
    public static COME_FROM comeFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comeFrom = (COME_FROM) getIntent().getSerializableExtra("INTENT_PARAM_FROM");
        TextView title = new TextView(this);
        title.setText(MD_UPSELL_TYPE.STAMP.typeName);
        setContentView(title);
    }

    @Override
    public void onBackPressed() {
        MyDealStatusManager.myDealsBack(this);
    }
}
