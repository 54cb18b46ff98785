package com.zalrolix.screens.mydeals.upsell.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zalrolix.MyDealStatusManager;
import com.zalrolix.common.MDCart;
import com.zalrolix.fpa.repository.FPAUcdRepository;
import com.zalrolix.screens.MDBaseDesignFragment;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellActivity;
import com.zalrolix.screens.mydeals.upsell.product.CanvasFragment;
import com.zalrolix.screens.mydeals.upsell.product.EaselFragment;
import com.zalrolix.screens.mydeals.upsell.product.GroceryFragment;
import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.DeluxeDepthFragment;
import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.DeluxeSizeFragment;
import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.McRibDeluxeFragment;
import com.zalrolix.screens.mydeals.upsell.product.OrnamentFragment;
import com.zalrolix.screens.mydeals.upsell.product.PlateFragment;
import com.zalrolix.screens.mydeals.upsell.product.PosterFragment;
import com.zalrolix.screens.mydeals.upsell.product.TShirtFragment;
import com.zalrolix.screens.mydeals.upsell.product.TileFragment;
import com.zalrolix.screens.mydeals.upsell.product.ToteFragment;
import com.zalrolix.screens.mydeals.upsell.product.WallFrameFragment;
import com.zalrolix.screens.mydeals.upsell.product.WoodenHeartFragment;
import com.zalrolix.screens.mydeals.upsell.product.journal.page.JournalFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The upsell screen of one product (INTENT_PARAM_PRODUCT, read into upsellType by
 * MDBaseUpsellActivity): it shows the product's design page ({@link #upsellFragment}); a product
 * without one lists the skus of the current upsell product. Back hands the flow back to the deals
 * listener.
 */
public class MDUpsellActivity extends MDBaseUpsellActivity implements MDBaseDesignFragment.UpsellListener {
    /** Read (only to load the class) by the dialog buttons of its screens (DismissDialogClickListener). */
    public static int initMarker = 0;

    /** The product's design page shown; null when the product has none. */
    public Fragment upsellFragment;

    /** The design page of the product kind; null for a kind without one. */
    public static Fragment createProductPage(MD_UPSELL_TYPE type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case ORNAMENT:
                return new OrnamentFragment();
            case GROCERY:
                return new GroceryFragment();
            case PLATE:
                return new PlateFragment();
            case POSTER:
                return new PosterFragment();
            case TILE:
                return new TileFragment();
            case WALLFRAME:
                return new WallFrameFragment();
            case WOODENHEART:
                return new WoodenHeartFragment();
            case CANVAS_SHIP:
                return new CanvasFragment();
            case EASEL:
                return new EaselFragment();
            case TOTE:
                return new ToteFragment();
            case TSHIRT:
                return new TShirtFragment();
            case JOURNAL:
                // The journal is designed on the template of the product's first sku.
                JournalFragment journal = new JournalFragment();
                Bundle args = new Bundle();
                MDProductFactory.MDProductInfo product = MDUpsellManager.getInstance().getCurrentProductInfo();
                args.putString("templateId", product != null && product.getSkuInfo() != null ? product.getSkuInfo().templateId : null);
                journal.setArguments(args);
                return journal;
            default:
                return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (upsellType != null) {
            setTitle(upsellType.typeName);
        }
        if (savedInstanceState != null) {
            upsellFragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        } else {
            upsellFragment = createProductPage(upsellType);
            if (upsellFragment != null) {
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, upsellFragment).commit();
            }
        }
        if (upsellFragment != null) {
            return;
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

    /**
     * The product page's product is (true) or is not in the deals cart. Once it is, the deal goes in
     * the cart as its item: made on the design its sku bought names ("template_id") with the deal's
     * photo in it, and the deal's data (its type, that sku and the quantity bought).
     */
    @Override
    public void onPurchaseStateChanged(boolean purchased) {
        MDCart.MDCartItem item = MDUpsellManager.getInstance().getUpsellCartItem();
        MDProductFactory.MDProductInfo product = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (!purchased || item == null || product == null) {
            return;
        }
        for (MDProductFactory.MDSKUInfo sku : product.skuList) {
            if (item.getSkuQuantity(sku.skuId) > 0 && !TextUtils.isEmpty(sku.templateId)) {
                try {
                    JSONObject data = new JSONObject().put("type", upsellType.value).put("sku", sku.skuId)
                            .put("quantity", item.getSkuQuantity(sku.skuId));
                    FPAUcdRepository.INSTANCE.addMyDealsProductToCart(this, Collections.singletonList(sku.templateId),
                            Collections.singletonList(data.toString()), Collections.singletonList(item.getImageUri()), Collections.singletonList(null));
                } catch (JSONException e) {
                    // only non-finite numbers fail; none is put
                }
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        MDUpsellManager.getInstance().isShowingUpsell = false;
        MyDealStatusManager.myDealsBack(this);
    }

    /** The deluxe flow's size page while it is shown; null before. */
    public DeluxeSizeFragment sizeFragment;

    /** The deluxe flow's last page (the depth choice) while it is shown; null before. */
    public DeluxeDepthFragment summaryFragment;

    /**
     * Moves the deluxe flow on to its next page: the deluxe item page leads to the size page, the
     * size page to the depth page; after the depth page the product is done.
     */
    public void showNextStep() {
        Fragment next;
        if (upsellFragment instanceof McRibDeluxeFragment) {
            sizeFragment = DeluxeSizeFragment.newInstance(new ArrayList<>(DeluxeSizeFragment.sizeItems));
            next = sizeFragment;
        } else if (upsellFragment instanceof DeluxeSizeFragment) {
            summaryFragment = DeluxeDepthFragment.newInstance(new ArrayList<>(DeluxeDepthFragment.depthItems));
            next = summaryFragment;
        } else {
            goToNextProduct();
            return;
        }
        upsellFragment = next;
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, next).commit();
    }

    /** The design is started over: a fresh design page of the product replaces the one shown. */
    public void resetDesign() {
        cartSaved = false;
        upsellFragment = createProductPage(upsellType);
        if (upsellFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, upsellFragment).commit();
        }
    }

    /** The upsell was cancelled (its items are already removed): the deals flow takes it as no thanks. */
    public void onUpsellCanceled() {
        MDUpsellManager.getInstance().isShowingUpsell = false;
        MyDealStatusManager.myDealsNoThanks(this);
        finish();
    }

    /** The product is done and others are still offered: the deals list shows them. */
    public void goToNextProduct() {
        MDUpsellManager.getInstance().isShowingUpsell = false;
        MDUpsellManager.getInstance().showUpsell(this, false, true, false, false);
        finish();
    }
}
