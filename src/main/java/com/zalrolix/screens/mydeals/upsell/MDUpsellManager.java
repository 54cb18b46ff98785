package com.zalrolix.screens.mydeals.upsell;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jallator.shippingaddress.entity.ShippingAddress;
import com.zalrolix.MyDealStatusManager;
import com.zalrolix.common.MDCart;
import com.zalrolix.common.MDProductJsonManager;
import com.zalrolix.mydeaslib.HolidaySource;
import com.zalrolix.screens.mydeals.list.MyDealsListActivity;
import com.zalrolix.screens.mydeals.upsell.page.MDUUCDActivity;
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellActivity;
import com.zalrolix.screens.mydeals.upsell.product.popsocket.model.PopSocketItemManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The state of the current my-deals / PCU upsell flow: where it was entered from and which product
 * kind it sells, and the screen that hears of cart changes.
 */
public class MDUpsellManager {

    /** A design screen that redraws when an upsell item is added to or removed from the cart. */
    public interface IUpsellAddAndRemoveListener {
        void onCartChanged();

        /** The sign-in page opened from the upsell closed. */
        default void onLoginPageClosed() {
        }
    }

    /** An upsell screen told that there is no upsell to request. */
    public interface INoUpsellRequestListener {
        void onNoUpsellRequest();
    }

    private static final MDUpsellManager instance = new MDUpsellManager();

    /** The product kind of the current upsell. */
    public static MD_UPSELL_TYPE currentUpsellType = MD_UPSELL_TYPE.NORMAL_PRINT;

    public MDUpsellFrom upsellFrom = MDUpsellFrom.NORMAL;
    /** The flow of the upsell being previewed (its upsell fields are sent with the preview); null for the current flow. */
    public MDUpsellFrom upsellPreviewType;
    public MD_UPSELL_TYPE upsellType = MD_UPSELL_TYPE.NORMAL_PRINT;
    public IUpsellAddAndRemoveListener addRemoveListener;
    /** The order of the upsell being paid. */
    public String orderId;
    /** The my-deals drawer PO link the order confirmation sent. */
    public String myDealsDrawerPo;
    public boolean isShowingUpsell;
    private MDUpsellOrderType upsellOrderType = MDUpsellOrderType.NEW_ORDER;
    /** Set before every deals / PCU start; the flows and screens check it before they act. */
    public boolean mdUpsellEnabled;
    /** The deals list was opened from checkout (not from the normal deals after an order). */
    public boolean isFromCheckout;
    /** The address the upsell items ship to. */
    public ShippingAddress shippingAddress;
    /** The product the upsell screens work on. */
    public MDProductFactory.MDProductInfo productInfo;
    /** The upsell waiting to be shown once the current step (an upload, the cart) is done. */
    public MDProductFactory.MDProductInfo pendingUpsell;
    /** The id of the deals upsell whose items wait in the wall-art cart; empty when none. */
    public String upsellId;
    /** The payment of the order just placed went through. */
    public boolean paySucceeded;
    /** The payment of the order just placed still waits for its result. */
    public boolean payPending;
    /** A post-order upsell follows the order just placed. */
    public boolean inPostUpsell;
    /** Templates the upsell pages loaded, by key ("uucd_template": the template of the item designed). */
    public final HashMap<String, Object> templateCache = new HashMap<>();

    public void setInPostUpsell(boolean inPostUpsell) {
        this.inPostUpsell = inPostUpsell;
    }

    /** An upsell is about to be shown from the cart (set just before showUpsell). */
    public boolean upsellPending;

    public void setPendingUpsell(boolean pending) {
        this.upsellPending = pending;
    }

    /** Sets the flow up for the upsell that follows a placed order (normal post-order PCU); no screen opens yet. */
    public void preparePostUpsell() {
        prepareUpsell(MDUpsellFrom.NORMAL_POST_PCU, false);
    }

    /** The product of the upsell that follows the placed order (the pending upsell). */
    public static MDProductFactory.MDProductInfo getPostUpsellParam() {
        return instance.pendingUpsell;
    }

    /** The key (product code) of the pending upsell; null when none is pending. */
    public String getPendingUpsellKey() {
        return pendingUpsell != null ? pendingUpsell.productCode : null;
    }
    /** The original order of a mini-app upsell, whose discount the price request asks for. */
    public String prDiscountLYMP;
    /** The sku the upsell prices are relative to. */
    public String defaultSku;
    /** The design the page being designed made last (prepareDesignData); null before one is made. */
    public Object currentDesign;
    /** The designs chosen in the upsell, one per designed item, in the order they are sent. */
    private final ArrayList<Object> selectedDesigns = new ArrayList<>();

    public List<Object> getSelectedDesigns() {
        return selectedDesigns;
    }
    /** The before-checkout info of the cart: its "list" holds the deals offered. */
    private JSONObject bcInfo;
    private final ArrayList<JSONObject> deals = new ArrayList<>();
    private final ArrayList<MDProductFactory.MDProductInfo> pcuProducts = new ArrayList<>();
    /** The cart items the upsell flow added (the products the user took from the offers). */
    public final ArrayList<MDCart.MDCartItem> upsellItems = new ArrayList<>();

    public static MDUpsellManager getInstance() {
        return instance;
    }

    /** The cart item the design page works on (a saved journal's, when the page edits one); null before one. */
    private MDCart.MDCartItem currentCartItem;
    /** The upsell key of the design being made; the keys of the designs saved, in order. */
    public String currentUpsellKey;
    private final ArrayList<String> upsellKeys = new ArrayList<>();

    public MDCart.MDCartItem getCurrentCartItem() {
        return currentCartItem;
    }

    public void setCurrentCartItem(MDCart.MDCartItem item) {
        currentCartItem = item;
    }

    public ArrayList<String> getUpsellKeys() {
        return upsellKeys;
    }

    public MDUpsellFrom getUpsellFrom() {
        return upsellFrom;
    }

    public void setUpsellFrom(MDUpsellFrom from) {
        this.upsellFrom = from;
        this.upsellFromDeepLink = false;
    }

    /** The running upsell was opened from a deep link. */
    public boolean upsellFromDeepLink;

    /** Sets the entrance of the upsell and whether a deep link opened it. */
    public void setUpsellSource(MDUpsellFrom from, boolean isFromDeepLink) {
        setUpsellFrom(from);
        this.upsellFromDeepLink = isFromDeepLink;
    }

    /** The upsell runs for a my-deals member (the deals flow, not a plain order). */
    public boolean isMDMember;

    public void setMDMember(boolean member) {
        this.isMDMember = member;
    }

    /**
     * The PCU type an order result offers: its "post_upsell" names the type by "type" or by
     * "pcu_name". Null when there is no post upsell or it names no known type.
     */
    public MD_UPSELL_TYPE findPcuType(JSONObject data) {
        JSONObject postUpsell = data != null ? data.optJSONObject("post_upsell") : null;
        if (postUpsell == null) {
            return null;
        }
        String type = postUpsell.optString("type");
        String name = postUpsell.optString("pcu_name");
        for (MD_UPSELL_TYPE t : MD_UPSELL_TYPE.values()) {
            if (t.value.equals(type) || t.value.equals(name)) {
                return t;
            }
        }
        return null;
    }

    /**
     * The calendar product of the flow: the current product when it is a calendar, else the first
     * calendar deal. Null when there is none.
     */
    public MDProductFactory.MDProductInfo getCalendarProductInfo() {
        if (productInfo != null && productInfo.upsellType == MD_UPSELL_TYPE.CALENDAR) {
            return productInfo;
        }
        for (JSONObject deal : deals) {
            MDProductFactory.MDProductInfo info = parseProductInfo(deal);
            if (info != null && info.upsellType == MD_UPSELL_TYPE.CALENDAR) {
                return info;
            }
        }
        return null;
    }

    public MD_UPSELL_TYPE getUpsellType() {
        return upsellType;
    }

    /** Whether the upsell goes in an order of its own or is split from the main order. */
    public MDUpsellOrderType getUpsellOrderType() {
        return upsellOrderType;
    }

    public void setUpsellOrderType(MDUpsellOrderType orderType) {
        this.upsellOrderType = orderType;
    }

    public MD_UPSELL_TYPE currentUpsellType() {
        return upsellType;
    }

    /** The upsell fields of the current flow (upsell_source, upsell_workflow, upsell_entrance). */
    public java.util.HashMap<String, String> getUpsellSource() {
        return MDUpsellSourceKt.getUpsellSource(upsellFrom);
    }

    public void setAddRemoveListener(IUpsellAddAndRemoveListener listener) {
        this.addRemoveListener = listener;
    }

    public void setUpsellEnabled(boolean enabled) {
        this.mdUpsellEnabled = enabled;
    }

    /** Reads the deals again while upsells are enabled; with them off no deal is offered. */
    public void refresh() {
        if (mdUpsellEnabled) {
            refreshDeals();
        } else {
            deals.clear();
        }
    }

    /** The PCU products of the flow, in the order they were shown. */
    public List<MDProductFactory.MDProductInfo> getPcuProducts() {
        return pcuProducts;
    }

    /** The deal picked in the list; null when none is. */
    public JSONObject selectedDeal;
    /** The upsell is a gift of a large photo (from the deep link). */
    public boolean largePhotoGift;

    public void setSelectedDeal(JSONObject deal) {
        this.selectedDeal = deal;
    }

    /** Sets a new upsell up: its entrance and whether it is a large-photo gift. */
    public void initUpsell(MDUpsellFrom from, boolean largePhotoGift) {
        setUpsellFrom(from);
        this.largePhotoGift = largePhotoGift;
        this.isShowingUpsell = false;
    }

    public String getPrDiscountLYMP() {
        return prDiscountLYMP;
    }

    /** Makes [upsell] the current upsell product; null leaves the current one. */
    public void setCurrentUpsell(MDProductFactory.MDProductInfo upsell) {
        if (upsell != null) {
            setCurrentProduct(upsell.upsellType, upsell);
        }
    }

    /** The skus of the current upsell product. */
    public MDProductFactory.MDProductInfo getSkuGroup() {
        return productInfo;
    }

    public void setProductInfo(MDProductFactory.MDProductInfo info) {
        this.productInfo = info;
    }

    /** The product the upsell screens work on; null when none is set. */
    public MDProductFactory.MDProductInfo getProductInfo() {
        return productInfo;
    }

    /** The cart items the upsell flow added. */
    public List<MDCart.MDCartItem> getUpsellItems() {
        return upsellItems;
    }

    /** The preview picture of the upsell's product, shared by the cart items that show it; null until one is made. */
    public Bitmap previewImage;

    /** A PCU screen has been opened in the running flow. */
    public boolean pcuOpened;

    public void setPcuOpened(boolean opened) {
        this.pcuOpened = opened;
    }

    /** Marks the upsell as being shown (or not). */
    public void setShowUpsell(boolean show) {
        this.isShowingUpsell = show;
    }

    /** The my-deals screens were entered from an upsell screen (its deals list opened). */
    public boolean enterMyDealsSDK;

    /** Set when the upsell entered through a deep link was finished (the deep link flow is done). */
    public boolean finishedFromDeeplink;

    public void setFinishedFromDeeplink(boolean finished) {
        this.finishedFromDeeplink = finished;
    }

    /**
     * Whether back from an upsell screen returns to the screen the flow came from; an upsell
     * opened from the checkout goes on to the checkout instead.
     */
    public boolean shouldGoBack() {
        return !isFromCheckout;
    }

    /** Whether back from an upsell screen shows the my-deals list: only while it has deals to offer. */
    public boolean shouldShowDealsList() {
        return !getAvailableDeals().isEmpty();
    }

    /** The cart item the running upsell adds its skus to: the one it added last; null before any. */
    public MDCart.MDCartItem getUpsellCartItem() {
        return upsellItems.isEmpty() ? null : upsellItems.get(upsellItems.size() - 1);
    }

    /** Whether an upsell waits to show after the current one. */
    public boolean hasNextUpsell() {
        return pendingUpsell != null;
    }

    /**
     * Forgets the upsell in progress (its product, the one waiting to show, and the shown and
     * PCU-opened marks) before another deals flow starts.
     */
    public void resetUpsellState() {
        this.productInfo = null;
        this.pendingUpsell = null;
        this.isShowingUpsell = false;
        this.pcuOpened = false;
    }

    /**
     * Shows the upsell of the current flow: the screen of the My Deals designed item loaded for
     * editing (MDUUCDActivity) when there is one, else the my-deals list, opened with the list's
     * flags (see openDrawerDeals).
     */
    public void showUpsell(Activity activity, boolean fromCheckout, boolean showBack, boolean isAddDeals, boolean isDrawerMyDealsLoop) {
        this.isShowingUpsell = true;
        if (MDUUCDActivity.startForEditedItem(activity)) {
            return;
        }
        openDrawerDeals(activity, fromCheckout, showBack, isAddDeals, isDrawerMyDealsLoop);
    }

    /**
     * The upsell of an order that is already placed (the normal post-order upsell and the post-order
     * PCU) has to be paid within a time limit; other flows have none.
     */
    public static boolean isTimerRequired(MDUpsellFrom from) {
        return from == MDUpsellFrom.NORMAL || from == MDUpsellFrom.NORMAL_POST_PCU;
    }

    /** Records {@code item} as added to the cart by the upsell flow. */
    public void addUpsellItem(MDCart.MDCartItem item) {
        if (item != null) {
            upsellItems.add(item);
        }
    }

    /** The product the upsell screens work on, else the factory's current one; null when neither is set. */
    public MDProductFactory.MDProductInfo getCurrentProductInfo() {
        return productInfo != null ? productInfo : MDProductFactory.getInstance().productInfo;
    }

    /** What the running upsell session works with. */
    public static class UpsellSession {
        /** The options of the upsell's template: the JSON of the current upsell product; null when there is none. */
        public JSONObject templateOption;
    }

    /** The running upsell session: its template options are the current upsell product's JSON. */
    public UpsellSession getUpsellSession() {
        UpsellSession session = new UpsellSession();
        MDProductFactory.MDProductInfo info = getCurrentProductInfo();
        session.templateOption = info != null ? info.json : null;
        return session;
    }

    /**
     * Puts the sku code of {@code sku} ("sku") into the push message the upsell screen was opened
     * with (its "push_message" extra), in place of the code of the sku it replaces
     * ({@code oldSkuJson}). A message that names another sku, or no message, is left as it is.
     */
    public void applySkuInfo(Intent intent, JSONObject oldSkuJson, MDProductFactory.MDSKUInfo sku) {
        if (intent == null || sku == null) {
            return;
        }
        String pushMessage = intent.getStringExtra("push_message");
        if (TextUtils.isEmpty(pushMessage)) {
            return;
        }
        try {
            JSONObject message = new JSONObject(pushMessage);
            String oldSku = oldSkuJson != null ? oldSkuJson.optString("sku") : "";
            String messageSku = message.optString("sku");
            if (TextUtils.isEmpty(messageSku) || TextUtils.isEmpty(oldSku) || oldSku.equals(messageSku)) {
                message.put("sku", sku.skuId);
                intent.putExtra("push_message", message.toString());
            }
        } catch (JSONException ignored) {
        }
    }

    public void setShippingAddress(ShippingAddress address) {
        this.shippingAddress = address;
    }

    public void setBCInfo(JSONObject bcInfo) {
        this.bcInfo = bcInfo;
        this.headerNameStyle = bcInfo != null ? bcInfo.optJSONObject("header_name_style") : null;
        this.headerImageUrl = bcInfo != null ? bcInfo.optString("header_image_url", null) : null;
    }

    /** The image heading the my-deals list ("header_image_url"); null or empty shows no header. */
    public String headerImageUrl;

    /**
     * Where and how the account name is drawn over the header image ("y" and "h" as fractions of
     * the image height, "text_color"); null draws no name.
     */
    public JSONObject headerNameStyle;

    /** The faces found on the photo of the item last checked; null when none was checked or no detector ran. */
    public com.zalrolix.fplib.facedetection.WDFaceResult faceDetectResult;

    public List<JSONObject> getDeals() {
        return new ArrayList<>(deals);
    }

    public void updateDeals(List<JSONObject> newDeals) {
        ArrayList<JSONObject> copy = new ArrayList<>(newDeals);
        deals.clear();
        deals.addAll(copy);
    }

    /** The deals the list screen can show. */
    public List<JSONObject> getAvailableDeals() {
        return deals;
    }

    /** Reads the deals again from the "list" of the before-checkout info. */
    public void refreshDeals() {
        deals.clear();
        JSONArray list = bcInfo != null ? bcInfo.optJSONArray("list") : null;
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject deal = list.optJSONObject(i);
            if (deal != null) {
                deals.add(deal);
            }
        }
    }

    /**
     * Opens the my-deals list of the drawer with the deals read again. The flags go to the list as
     * its extras (isFromCheckout, show_back_, isAddDeals, isDrawerMyDealsLoop).
     */
    public void openDrawerDeals(Activity activity, boolean fromCheckout, boolean showBack, boolean isAddDeals, boolean isDrawerMyDealsLoop) {
        this.isFromCheckout = fromCheckout;
        refreshDeals();
        Intent intent = new Intent(activity, MyDealsListActivity.class);
        intent.putExtra("show_back_", showBack);
        intent.putExtra("isAddDeals", isAddDeals);
        intent.putExtra("isDrawerMyDealsLoop", isDrawerMyDealsLoop);
        activity.startActivity(intent);
    }

    /** Sets the flow up for an upsell entered from {@code from}; no screen opens yet. */
    public void prepareUpsell(MDUpsellFrom from, boolean showing) {
        setUpsellFrom(from);
        this.isShowingUpsell = showing;
    }

    public void setCurrentProduct(MD_UPSELL_TYPE type, MDProductFactory.MDProductInfo product) {
        currentUpsellType = type;
        this.upsellType = type;
        this.productInfo = product;
        if (product != null && MDUpsellFrom.isPCU(upsellFrom) && !pcuProducts.contains(product)) {
            pcuProducts.add(product);
        }
    }

    /**
     * Opens the upsell screen for the product of {@code productJson}; a null {@code from} keeps the
     * current entrance. Nothing opens when the JSON holds no product. The upsell starts without the
     * items of the one before, and the product's sku marked "is_default" becomes its default sku.
     * The app's own products (holiday card, stamp, instant book) go to the deals listener
     * (onGotoFPUpsell), which opens their pages. A calendar goes through the
     * app's loading page as a drawer product (PARAM_UPSELL_OBJ), which takes it to the calendar's
     * size page.
     */
    public void startUpsell(Activity activity, MDUpsellFrom from, JSONObject productJson) {
        if (from != null) {
            setUpsellFrom(from);
        }
        MDProductFactory.MDProductInfo info = parseProductInfo(productJson);
        MDProductFactory.applyProductInfo(info);
        if (info == null) {
            return;
        }
        upsellItems.clear();
        for (MDProductFactory.MDSKUInfo sku : info.skuList) {
            if (sku.isDefault) {
                defaultSku = sku.skuId;
            }
        }
        if (info.upsellType == MD_UPSELL_TYPE.HOLIDAY_CARD || info.upsellType == MD_UPSELL_TYPE.STAMP
                || info.upsellType == MD_UPSELL_TYPE.INSTANT_BOOK) {
            MyDealStatusManager.MyDealsStatusListener listener = MyDealStatusManager.getMyDealsStatusListener();
            if (listener != null) {
                listener.onGotoFPUpsell(activity, info.upsellType, HolidaySource.drawer_holidaycard, true, COME_FROM.LEFT_DRAWER);
            }
            return;
        }
        if (info.upsellType == MD_UPSELL_TYPE.CALENDAR) {
            Intent loading = new Intent(activity, com.alnoro.jallator.workflow.pages.upsell.LoadingActivity.class);
            loading.putExtra("PARAM_UPSELL_OBJ", productJson.toString());
            loading.putExtra("PARAM_FROM", MDUpsellFrom.PCU_FROM_DRAWER_LIST);
            activity.startActivity(loading);
            return;
        }
        isShowingUpsell = true;
        Intent intent = new Intent(activity, MDUpsellActivity.class);
        intent.putExtra("INTENT_PARAM_PRODUCT", currentUpsellType);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivity(intent);
    }

    /** Where the running upsell was opened from ("shopping_cart" ...). */
    public String upsellEntrance;

    /**
     * Opens the upsell screen for {@code product} (or, when null, the product of {@code cartJson})
     * entered from {@code from}; {@code entrance} is kept as the upsell's entrance. The callers'
     * {@code showing} and {@code deeplinkUrl} are not read by the upsell screen. Nothing opens
     * without a product.
     */
    public void startUpsell(Activity activity, JSONObject cartJson, MDProductFactory.MDProductInfo product,
                            MDUpsellFrom from, boolean showing, String entrance, String deeplinkUrl) {
        if (from != null) {
            setUpsellFrom(from);
        }
        upsellEntrance = entrance;
        MDProductFactory.MDProductInfo info = product != null ? product : parseProductInfo(cartJson);
        MDProductFactory.applyProductInfo(info);
        if (info == null) {
            return;
        }
        isShowingUpsell = true;
        Intent intent = new Intent(activity, MDUpsellActivity.class);
        intent.putExtra("INTENT_PARAM_PRODUCT", currentUpsellType);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivity(intent);
    }

    /**
     * The product of an upsell JSON: "type" is the upsell type's value, "items" its skus (each with
     * "sku" and "type"). Null when the JSON is null or names no known upsell type.
     */
    public static MDProductFactory.MDProductInfo parseProductInfo(JSONObject json) {
        if (json == null) {
            return null;
        }
        MD_UPSELL_TYPE type = null;
        String typeValue = json.optString("type");
        for (MD_UPSELL_TYPE t : MD_UPSELL_TYPE.values()) {
            if (t.value.equals(typeValue)) {
                type = t;
            }
        }
        if (type == null) {
            return null;
        }
        MDProductFactory.MDProductInfo info = new MDProductFactory.MDProductInfo();
        info.upsellType = type;
        info.json = json;
        info.bannerUrl = json.optString("banner_url");
        info.backgroundUrl = json.optString("background_url");
        info.maskImageUrl = json.optString("mask_image_url");
        info.useTopMargin = json.optBoolean("use_top_margin");
        info.topMargin = json.optInt("top_margin");
        info.extraInfo = json.optJSONObject("extra_info");
        info.pcuRound = json.optString("pcu_round");
        info.trackingParam = json.optString("tracking_param");
        info.compactLayout = json.optBoolean("compact_layout");
        info.sizeChartUrl = json.optString("size_chart_url");
        JSONArray upsellItems = json.optJSONArray("upsell_items");
        if (upsellItems != null) {
            for (int i = 0; i < upsellItems.length(); i++) {
                JSONObject upsellItem = upsellItems.optJSONObject(i);
                if (upsellItem != null) {
                    info.upsellItems.add(upsellItem);
                }
            }
        }
        JSONArray items = json.optJSONArray("items");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                MDProductFactory.MDSKUInfo sku = MDProductFactory.getInstance().createSkuInfo(item.optString("sku"), item);
                sku.upsellType = type;
                info.skuList.add(sku);
            }
        }
        info.indexColorSizes();
        return info;
    }

    /**
     * Leaves a PopSocket upsell whose items were designed: the items are dropped and the product
     * leaves the products offered.
     */
    public static void skipPopSocketUpsell() {
        PopSocketItemManager.getInstance().clear();
        MDProductJsonManager.skipCurrentProduct();
    }

    /** The upsell's result came for a signed-in customer: the deals flow goes on to the checkout. */
    public static void handleSignedIn(Activity activity) {
        MyDealStatusManager.myDealsCheckOut(activity, false);
    }

    /**
     * The upsell's result came while the customer is signed out: with {@code reload} the deals are
     * read again; with {@code showPrompt} the deals list opens again, else the flow goes back.
     */
    public static void handleSignedOut(Activity activity, boolean showPrompt, boolean reload) {
        MDUpsellManager manager = getInstance();
        if (reload) {
            manager.refreshDeals();
        }
        if (showPrompt) {
            manager.openDrawerDeals(activity, manager.isFromCheckout, true, false, false);
        } else {
            MyDealStatusManager.myDealsBack(activity);
        }
    }
}
