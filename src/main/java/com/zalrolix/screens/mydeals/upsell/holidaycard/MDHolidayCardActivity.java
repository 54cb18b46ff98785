package com.zalrolix.screens.mydeals.upsell.holidaycard;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalrolix.MyDealStatusManager;
import com.zalrolix.fpa.repository.FPAUcdRepository;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.COME_FROM;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDCardCacheManager;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplateManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The holiday card screen: the card templates of the holiday (loaded from the server when not yet
 * held), each by its name with the quantity of its card
 * in the holiday card cart; Add to Cart puts each finished card in the cart; a tap opens the template's personalize screen
 * ({@link MDPersonalizeFragment}). Opening it counts as the card PCU shown; back leaves a personalize
 * screen, and from the list hands the flow back to the deals listener. Whether the card was changed
 * and the editors' results go as in {@link MDBaseHolidayCardFragment.HostActivity}.
 */
public class MDHolidayCardActivity extends MDBaseHolidayCardFragment.HostActivity {

    /** Where the screen was opened from (INTENT_PARAM_FROM). */
    public COME_FROM comeFrom;

    private ListView listView;
    private Button addToCart;
    private final ArrayList<String> templateIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comeFrom = (COME_FROM) getIntent().getSerializableExtra("INTENT_PARAM_FROM");
        MDCardCacheManager.getInstance().setPCUShown(true);
        FrameLayout root = setContainerView();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        page.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        addToCart = new Button(this);
        addToCart.setText(R.string.ucd_add_to_cart);
        addToCart.setOnClickListener(v -> addSelectedCardToCart());
        page.addView(addToCart);
        root.addView(page);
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
            String name = template.optString("name", templateId);
            rows.add(item == null || item.getQuantity() == 0 ? name : name + " x" + item.getQuantity());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        MDHolidayCardCart.CardItem selected = MDHolidayCardCart.getInstance().getSelectedCardItem();
        addToCart.setEnabled(selected != null && selected.getQuantity() > 0);
    }

    /**
     * Each finished card (one with its number of cards) goes in the cart as a deal's item, made on
     * its template's design with its photo and greeting, with the deal's data (the card's template and quantity).
     */
    private void addSelectedCardToCart() {
        ArrayList<String> designs = new ArrayList<>(), data = new ArrayList<>(), photos = new ArrayList<>(), texts = new ArrayList<>();
        for (MDHolidayCardCart.CardItem card : MDHolidayCardCart.getInstance().getCardItems()) {
            if (card.getQuantity() == 0) {
                continue;
            }
            try {
                data.add(new JSONObject().put("type", MD_UPSELL_TYPE.HOLIDAY_CARD.value)
                        .put("template_id", card.templateId).put("quantity", card.getQuantity()).toString());
            } catch (JSONException e) {
                // only non-finite numbers fail; none is put
            }
            designs.add(card.templateId);
            photos.add(card.photoItem == null ? null : card.photoItem.localPath);
            texts.add(card.text);
        }
        FPAUcdRepository.INSTANCE.addMyDealsProductToCart(this, designs, data, photos, texts);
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
