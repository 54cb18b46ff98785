package com.zalrolix.screens;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import com.zalrolix.MyDealStatusManager;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.repository.MyDealsRepository;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;

/**
 * The loading screen of the deals flow, for when its data is not ready at the tap: it shows a
 * progress while the account's deals are loaded and the flow is set up from its extras (PARAM_FROM,
 * PARAM_NORMAL_CART_ID, PARAM_TARGET_UPSELL_TYPE), then starts the flow with the listener given
 * beforehand.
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
        // The account's deals come from the server's deals list; the flow starts with them.
        MyDealsRepository.getInstance().getMyDealsListFromService(new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                MyDealsSDKManager.getInstance().setUpsellData(data);
                MyDealsSDKManager.startFlow(MDLoadingActivity.this, null);
                MyDealsSDKManager.setCartId(getIntent().getStringExtra("PARAM_NORMAL_CART_ID"));
            }

            @Override
            public void onFinish() {
                finish();
            }
        });
    }
}
