package com.zalrolix.screens.mydeals.upsell.holidaycard;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.zalrolix.MyDealStatusManager;
import com.zalrolix.screens.mydeals.upsell.COME_FROM;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDCardCacheManager;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplateManager;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The holiday card screen: the card templates of the holiday (loaded from the server when not yet
 * held), each with the quantity of its card
 * in the holiday card cart; a tap opens the template's personalize screen
 * ({@link MDPersonalizeFragment}). Opening it counts as the card PCU shown; back leaves a personalize
 * screen, and from the list hands the flow back to the deals listener. Whether the card was changed
 * and the editors' results go as in {@link MDBaseHolidayCardFragment.HostActivity}.
 */
public class MDHolidayCardActivity extends MDBaseHolidayCardFragment.HostActivity {

    /** Where the screen was opened from (INTENT_PARAM_FROM). */
    public COME_FROM comeFrom;

    private ListView listView;
    private final ArrayList<String> templateIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comeFrom = (COME_FROM) getIntent().getSerializableExtra("INTENT_PARAM_FROM");
        MDCardCacheManager.getInstance().setPCUShown(true);
        FrameLayout root = setContainerView();
        listView = new ListView(this);
        root.addView(listView);
        listView.setOnItemClickListener((parent, view, position, id) -> openPersonalize(templateIds.get(position)));
        getSupportFragmentManager().addOnBackStackChangedListener(this::refreshList);
        refreshList();
        if (!MDHolidayCardTemplateManager.isReady()) {
            MDHolidayCardTemplateManager.getInstance().updateFromServer(this::refreshList);
        }
    }

    private void refreshList() {
        templateIds.clear();
        ArrayList<String> rows = new ArrayList<>();
        for (JSONObject template : MDHolidayCardTemplateManager.getInstance().templates) {
            String templateId = template.optString("template_id");
            templateIds.add(templateId);
            MDHolidayCardCart.CardItem item = MDHolidayCardCart.getInstance().getItemByTemplateID(templateId);
            rows.add(item == null ? templateId : templateId + " x" + item.getQuantity());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /** Opens the personalize screen of the template. */
    public void openPersonalize(String templateId) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, MDPersonalizeFragment.newInstance(templateId))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        MyDealStatusManager.myDealsBack(this);
    }
}
