package com.zalrolix.screens.mydeals.upsell.holidaycard;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrolix.MyDealStatusManager;
import com.zalrolix.screens.mydeals.upsell.COME_FROM;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDCardCacheManager;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;

import java.util.ArrayList;

/**
 * The holiday card screen: the cards of the holiday card cart (template and quantity). Opening it
 * counts as the card PCU shown; back hands the flow back to the deals listener.
 */
public class MDHolidayCardActivity extends AppCompatActivity {

    /** Where the screen was opened from (INTENT_PARAM_FROM). */
    public COME_FROM comeFrom;

    /** The customer changed a card (photo, die cut ...) on this screen. */
    public boolean modified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comeFrom = (COME_FROM) getIntent().getSerializableExtra("INTENT_PARAM_FROM");
        MDCardCacheManager.getInstance().setPCUShown(true);
        ListView listView = new ListView(this);
        setContentView(listView);
        ArrayList<String> rows = new ArrayList<>();
        for (MDHolidayCardCart.CardItem item : MDHolidayCardCart.getInstance().getCardItems()) {
            rows.add(item.templateId + " x" + item.getQuantity());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    @Override
    public void onBackPressed() {
        MyDealStatusManager.myDealsBack(this);
    }
}
