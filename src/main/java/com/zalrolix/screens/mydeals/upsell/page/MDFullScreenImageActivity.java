package com.zalrolix.screens.mydeals.upsell.page;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrolix.MyDealStatusManager;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.holidaycard.MDHolidayCardActivity;

/**
 * Screen 0 of the holiday card PCU (INTENT_PARAM_SRCEEN): the intro before the card screen.
 * Continue opens the holiday card screen with the same extras; back hands the flow back to the
 * deals listener.
 */
public class MDFullScreenImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    @Override
    public void onBackPressed() {
        MyDealStatusManager.myDealsBack(this);
    }
}
