package com.zalrolix.screens.mydeals.list;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrolix.MyDealStatusManager;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.views.AddAnotherDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The my-deals list: one row per deal the upsell manager has available; a tap opens the upsell of
 * that deal, back hands the flow back to the deals listener.
 */
public class MyDealsListActivity extends AppCompatActivity {

    private List<JSONObject> deals = new ArrayList<>();

    /** The "add another" dialog shown over the list; null until one is shown. */
    public AddAnotherDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        deals = new ArrayList<>(MDUpsellManager.getInstance().getAvailableDeals());
        ArrayList<String> titles = new ArrayList<>();
        for (JSONObject deal : deals) {
            titles.add(deal.optString("name", deal.optString("type")));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, position, id) ->
                MDUpsellManager.getInstance().startUpsell(this, null, deals.get(position)));
    }

    @Override
    public void onBackPressed() {
        MyDealStatusManager.myDealsBack(this);
    }
}
