package com.zalrolix.screens.mydeals.upsell.page;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrolix.MyDealStatusManager;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.COME_FROM;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.holidaycard.MDHolidayCardActivity;

/**
 * Screen 0 of the holiday card PCU (INTENT_PARAM_SRCEEN): the intro before the card screen.
 * Continue opens the holiday card screen with the same extras; back hands the flow back to the
 * deals listener.
 */
public class MDFullScreenImageActivity extends AppCompatActivity {

    /** Where the screen was opened from (INTENT_PARAM_FROM); the checkout when not given. */
    public COME_FROM comeFrom = COME_FROM.CHECKOUT;
    /** Whether the screen shows as a step of a running upsell. */
    public boolean isFromUpsell;
    /** The dialog shown while the card templates load; made on first use. */
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object from = getIntent().getSerializableExtra("INTENT_PARAM_FROM");
        if (from instanceof COME_FROM) {
            comeFrom = (COME_FROM) from;
        }
        isFromUpsell = MDUpsellManager.getInstance().isShowingUpsell;
        Button next = new Button(this);
        next.setText(R.string.TXT_CONTINUE);
        setContentView(next);
        next.setOnClickListener(v -> {
            Intent intent = new Intent(this, MDHolidayCardActivity.class);
            intent.putExtras(getIntent());
            intent.putExtra("INTENT_PARAM_HAS_SCREEN_0", true);
            startActivity(intent);
            finish();
        });
    }

    /** Opens the upsell waiting after this one and closes this screen. */
    public void showNextUpsell() {
        MDUpsellManager manager = MDUpsellManager.getInstance();
        if (manager.hasNextUpsell()) {
            MDProductFactory.MDProductInfo next = manager.pendingUpsell;
            manager.pendingUpsell = null;
            manager.startUpsell(this, null, next, null, true, manager.upsellEntrance, null);
        }
        finish();
    }

    /** Shows a loaded image in its view (when the view shows images and the load gave one). */
    public void applyLoadedImage(Bitmap bitmap, View view) {
        if (bitmap != null && view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }

    @Override
    public void onBackPressed() {
        MyDealStatusManager.myDealsBack(this);
    }
}
