package com.zalrolix.screens.mydeals.upsell.page;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrolix.MyDealStatusManager;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;

import java.util.ArrayList;

/**
 * The upsell screen of one product (INTENT_PARAM_PRODUCT): it lists the skus of the current
 * upsell product; back hands the flow back to the deals listener.
 */
public class MDUpsellActivity extends AppCompatActivity {
    /** Read (only to load the class) by the dialog buttons of its screens (DismissDialogClickListener). */
    public static int initMarker = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MD_UPSELL_TYPE type = (MD_UPSELL_TYPE) getIntent().getSerializableExtra("INTENT_PARAM_PRODUCT");
        if (type != null) {
            setTitle(type.typeName);
        }
        ListView listView = new ListView(this);
        setContentView(listView);
        ArrayList<String> skus = new ArrayList<>();
        MDProductFactory.MDProductInfo product = MDUpsellManager.getInstance().productInfo;
        if (product != null) {
            for (MDProductFactory.MDSKUInfo sku : product.skuList) {
                skus.add(sku.skuId);
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, skus));
    }

    @Override
    public void onBackPressed() {
        MDUpsellManager.getInstance().isShowingUpsell = false;
        MyDealStatusManager.myDealsBack(this);
    }
}
