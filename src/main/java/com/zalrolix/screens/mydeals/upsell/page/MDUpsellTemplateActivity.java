package com.zalrolix.screens.mydeals.upsell.page;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItem;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItemManager;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DynamicSizeFragment;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list.SeriesPcuListFragment;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.list.SeriesPcuListViewModel;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicTemplate;

import java.util.ArrayList;

/**
 * The upsell page of a template product (journal, mask, dynamic PCU): opened like MDUpsellActivity
 * with the product type in INTENT_PARAM_PRODUCT, it lists the skus of the current upsell product.
 * A dynamic product is designed on pages shown one after another ({@link #pages}): the series list
 * (SeriesPcuListFragment) when the upsell gives one, then the size page of the product's item
 * (DynamicSizeFragment); the flow ends when its design is completed.
 */
public class MDUpsellTemplateActivity extends MDUpsellActivity {
    /** The button over the pages that ends an editing step (shown by the pages that use it). */
    public Button doneButton;
    /** The pages of the flow, in order, and the index of the one shown (-1 before the first). */
    public final ArrayList<Fragment> pages = new ArrayList<>();
    public int pageIndex = -1;
    /** The id of the view the pages are shown in. */
    public int pageContainerId;
    /** The item the pages work on now; null while none is selected. */
    public String selectedItemKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getSerializableExtra("INTENT_PARAM_PRODUCT") == MD_UPSELL_TYPE.DYNAMIC && savedInstanceState == null) {
            String itemId = prepareDynamicItem();
            if (itemId != null) {
                setupPageContainer();
                // With a series list to choose from, the list page comes first.
                if (DynamicPCUManager.getInstance().getPcuOptions(SeriesPcuListViewModel.PAGE_KEY) != null) {
                    pages.add(new SeriesPcuListFragment());
                }
                DynamicSizeFragment sizePage = new DynamicSizeFragment();
                sizePage.itemId = itemId;
                pages.add(sizePage);
                selectItem(itemId);
                goNext();
            }
        }
    }

    /**
     * The id of the dynamic item the product is designed as: the item is kept under the id of the
     * template it is designed on (the selected template, else the product's PCU template) and is
     * made, on that template (its first layout) and the selected or first sku, when the upsell has
     * none yet; the template (and the item's sku, while none is picked) is the upsell's current one
     * from then on. Null when the product names
     * no template.
     */
    public String prepareDynamicItem() {
        DynamicPCUManager pcuManager = DynamicPCUManager.getInstance();
        MDProductFactory.MDProductInfo product = MDUpsellManager.getInstance().getCurrentProductInfo();
        MDProductFactory.MDSKUInfo firstSku = product != null ? product.getSkuInfo() : null;
        String templateId = pcuManager.currentTemplateId;
        if (TextUtils.isEmpty(templateId) && product != null) {
            templateId = !TextUtils.isEmpty(product.dynamicPcuId) ? product.dynamicPcuId
                    : firstSku != null ? firstSku.dynamicPcuId : null;
        }
        if (TextUtils.isEmpty(templateId)) {
            return null;
        }
        pcuManager.currentTemplateId = templateId;
        DynamicItemManager itemManager = DynamicItemManager.getInstance();
        if (itemManager.getItem(templateId) == null) {
            DynamicItem item = new DynamicItem();
            item.id = templateId;
            // The item is laid out as the template's first layout.
            DynamicTemplate template = pcuManager.getTemplate(templateId);
            item.setTemplate(templateId, template != null && !template.layouts.isEmpty()
                    ? template.layouts.keySet().iterator().next() : null);
            String sku = !TextUtils.isEmpty(pcuManager.currentSku) ? pcuManager.currentSku
                    : firstSku != null ? firstSku.sku : null;
            item.setSku(sku);
            itemManager.addItem(item);
        }
        if (TextUtils.isEmpty(pcuManager.currentSku)) {
            pcuManager.setSelectedSku(itemManager.getItem(templateId).sku);
        }
        return templateId;
    }

    /** Puts the done button (hidden until a page shows it) over the view the pages are shown in. */
    public void setupPageContainer() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneButton = new Button(this);
        doneButton.setVisibility(View.GONE);
        root.addView(doneButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        pageContainerId = View.generateViewId();
        container.setId(pageContainerId);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    /** Makes the item the one the pages work on. */
    public void selectItem(String itemKey) {
        selectedItemKey = itemKey;
    }

    /** Shows the next page of the flow; after the last one the flow is done and the screen closes. */
    public void goNext() {
        if (pageIndex + 1 >= pages.size()) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        pageIndex++;
        Fragment page = pages.get(pageIndex);
        getSupportFragmentManager().beginTransaction().replace(pageContainerId, page).commitNow();
        if (page instanceof com.zalrolix.screens.MDBaseDesignFragment) {
            ((com.zalrolix.screens.MDBaseDesignFragment) page).trackScreenView();
        }
    }

    /** The page shown completed the item's design (it is saved with the upsell): the flow goes on. */
    public void onDesignCompleted() {
        goNext();
    }

    /** Shows the text (stringRes) in the title view (viewId) when the screen has one, else as the screen's title. */
    public void setTitle(int viewId, int stringRes) {
        View titleView = findViewById(viewId);
        if (titleView instanceof android.widget.TextView) {
            ((android.widget.TextView) titleView).setText(stringRes);
        } else {
            setTitle(stringRes);
        }
    }

    /** Colours the status bar (a colour such as "#454545"); a colour that cannot be read leaves it. */
    public void setStatusBarColor(Activity activity, String color) {
        try {
            activity.getWindow().setStatusBarColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // not a colour: the bar keeps its colour
        }
    }
}
