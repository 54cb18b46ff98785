package com.zalrolix.screens;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrolix.MyDealStatusManager;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;

/**
 * The loading screen of the deals flow, for when its data is not ready at the tap: it shows a
 * progress while the flow is set up from its extras (PARAM_FROM, PARAM_NORMAL_CART_ID,
 * PARAM_TARGET_UPSELL_TYPE), then starts the flow with the listener given beforehand.
 */
public class MDLoadingActivity extends AppCompatActivity {

    private static MyDealStatusManager.MyDealsStatusListener pendingListener;

    /** The listener the flow gets once it starts. */
    public static void setMyDealsStatusListener(MyDealStatusManager.MyDealsStatusListener listener) {
        pendingListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        MDUpsellFrom from = (MDUpsellFrom) getIntent().getSerializableExtra("PARAM_FROM");
        if (from != null) {
            MDUpsellManager.getInstance().setUpsellFrom(from);
        }
        Object target = getIntent().getSerializableExtra("PARAM_TARGET_UPSELL_TYPE");
        MyDealsSDKManager.setTargetUpsell(target != null ? target.toString() : null);
        MyDealStatusManager.setMyDealsStatusListener(pendingListener);
        pendingListener = null;
        MyDealsSDKManager.startFlow(this, null);
        MyDealsSDKManager.setCartId(getIntent().getStringExtra("PARAM_NORMAL_CART_ID"));
        finish();
    }
}
