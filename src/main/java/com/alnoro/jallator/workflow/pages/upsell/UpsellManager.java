/*
 * Holds upsell state in one instance built on the first getInstance call, plus static helpers;
 * lastProductType and isVirtualShoppingCount are static fields shared by all callers. PersistData
 * keeps the pending order id and flag, the last product type, per-type upsell data with a
 * timestamp, and the deep-link history set. setCurrentProduct records the chosen type,
 * onProductInfoChanged reorders the product list and clears cart upsell items, and setUpsellFrom
 * picks the cart type. leaveUpsellMode and clear drop this state, and requestResetPay, called by
 * both notifyNoUpsell methods only while an order is pending, sends the reset-pay request.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import android.app.Activity;
import android.text.TextUtils;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.DeepLinkController;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.info.Price;
import com.alnoro.jallator.tools.CustomToast;
import com.alnoro.wrenda.commonlibrary.data.PersistData;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary;
import com.zalrolix.screens.mydeals.upsell.base.basetemplate.TemplateManager;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.MyDealStatusManager;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.pay.braintreepayments.BrainTreeDeviceDataUtil;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.MDUpsellOrderType;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.mc.McUtils;
import com.zalrolix.screens.mydeals.upsell.product.journal.model.JournalItemManager;
import com.zalrolix.screens.mydeals.upsell.product.mask.model.MaskItemManager;
import com.zalrolix.screens.mydeals.upsell.product.photobundle.model.PhotoBundleItemManager;
import com.zalrolix.screens.mydeals.upsell.product.popsocket.model.PopSocketItemManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class UpsellManager
{
    /**
     * Shared by every caller; null until setCurrentProduct sets it or getLastProductType restores
     * it from the "fp_last_product_type" preference, and leaveUpsellMode resets it to
     * NORMAL_PRINT.
     */
    public static MD_UPSELL_TYPE lastProductType;
    /**
     * Product chosen by setCurrentProduct; reset and clear set it back to null.
     */
    public MDProductFactory.MDProductInfo productInfo;
    /**
     * Ordered product list that onProductInfoChanged edits in place: an entry whose type matches
     * the new product is moved to the end or dropped.
     */
    public ArrayList<MDProductFactory.MDProductInfo> productInfos;
    public boolean isActive;

    /**
     * Emptied by leaveUpsellMode, and so by clear too.
     */
    public HashMap upsellDataCache;
    public String orderId;
    /**
     * Entry source kept on this instance and set through setUpsellFrom; the static getUpsellFrom
     * reads the SDK setting, not this field.
     */
    public MDUpsellFrom upsellFrom;
    public String activeDeeplink;
    public HashMap pendingRequests;
    public String lastDealType;

    public boolean isDeeplinkPending;
    public String upsellToken;

    /**
     * In-memory copy of the "historyDeeplinkUrls" preference; recordUpsellHistory writes the whole
     * set back each time it adds an entry, while clear empties only this copy.
     */
    public HashSet<String> historyDeeplinkUrls;

    public static UpsellManager instance = null;

    /** The cart count shown includes the virtual (not yet paid) upsell items. */
    public static boolean isVirtualShoppingCount;

    /** Where the running upsell came from, as the payment screens tell the flows apart. */
    public enum UpsellSource {
        DRAWER("drawer"), NORMAL("normal"), DEEPLINK("deeplink");

        public final String code;

        UpsellSource(String code) {
            this.code = code;
        }
    }

    /** The source of the running upsell: opened from the drawer, from a deep link, or in the normal flow. */
    public static UpsellSource getUpsellSource()
    {
        MDUpsellFrom from = getUpsellFrom();
        if (MDUpsellFrom.isFromDrawer(from)) {
            return UpsellSource.DRAWER;
        }
        if (MDUpsellFrom.isFromDeeplink(from)) {
            return UpsellSource.DEEPLINK;
        }
        return UpsellSource.NORMAL;
    }

    /** The page name a deep link to the upsell of {@code type} carries (its type value). */
    public static String getDeepLinkName(MD_UPSELL_TYPE type)
    {
        return type.value;
    }

    /** What checkout still needs before the upsell order can go on. */
    public enum ProcessHandle { UPLOAD, EDIT_ADDRESS }

    /**
     * The first call builds the instance and gives every collection and flag its starting value
     * (source NORMAL, upsellToken empty); later calls return that same object.
     */
    public static UpsellManager getInstance()
    {
        if (instance == null)
        {
            instance = new UpsellManager();
            instance.productInfos = new ArrayList();
            instance.isActive = false;
            instance.upsellDataCache = new HashMap();
            instance.upsellFrom = MDUpsellFrom.NORMAL;
            instance.activeDeeplink = null;
            instance.pendingRequests = new HashMap();
            instance.lastDealType = null;
            instance.isDeeplinkPending = false;
            instance.upsellToken = "";
            instance.historyDeeplinkUrls = new HashSet<>();
        }

        return instance;
    }

    /**
     * Ends the pending upsell order: clearing both the "order_pending_upsell" flag and the stored
     * order id makes hasPendingUpsellOrder false from here on. The last product type goes back to
     * NORMAL_PRINT and is persisted, so getLastProductType reads NORMAL_PRINT after a restart. The
     * product info and list are left for clear to drop.
     */
    public final void leaveUpsellMode()
    {
        com.alnoro.wrenda.commonlibrary.tools.Log.d("UpsellManager", "leaveUpsellMode");

        setOrderPendingUpsell(false);
        orderId = null;

        PersistData.instance().remove("upsell_order_id");

        // Clear upsellData
        upsellDataCache.clear();

        // Setting it back to normal product type.
        lastProductType = MD_UPSELL_TYPE.NORMAL_PRINT;

        PersistData.instance().putString("fp_last_product_type", lastProductType.name());
    }

    /** The upsell came from a mini app for an earlier order (its discount is asked for). */
    public final boolean isFromUpsellLyMP()
    {
        return !TextUtils.isEmpty(MDUpsellManager.getInstance().getPrDiscountLYMP());
    }

    public static void setIsVirtualShoppingCount(boolean virtualCount)
    {
        isVirtualShoppingCount = virtualCount;
    }

    /** The address comes first while the cart has none; then the photos are uploaded. */
    public static ProcessHandle getProcessHandle()
    {
        return Cart.getInstance().shippingAddress == null ? ProcessHandle.EDIT_ADDRESS : ProcessHandle.UPLOAD;
    }

    /**
     * The reset-pay response handed on as a clear result: "result", and the cart id, order id,
     * shipping method and external tag the server reports.
     */
    public static INoUpsellRequestListener cleanResultListener(final MyDealStatusManager.CleanVirtualUpsellResultListener listener)
    {
        return new INoUpsellRequestListener()
        {
            @Override
            public void onRequestStarted()
            {
            }

            @Override
            public void onResponse(JSONObject json)
            {
                // Success needs a non-null body whose "result" is true, and that same value fills
                // both boolean arguments. Missing fields come through as empty strings from
                // optString, while a null body gives null for all four; e.g.
                // {"result":true,"orderID":"A1"} yields (true, true, "", "A1", "", "").
                boolean success = json != null && json.optBoolean("result");
                listener.onResult(success, success, json != null ? json.optString("cartID") : null,
                        json != null ? json.optString("orderID") : null,
                        json != null ? json.optString("shippingMethod") : null,
                        json != null ? json.optString("externalTag") : null);
            }
        };
    }

    /** Where the running upsell was entered from (what the MC menu price check is given). */
    public final MDUpsellFrom getUpsellState()
    {
        // Returns this instance's field, which setUpsellFrom and clear set; unlike getUpsellFrom,
        // it does not ask the SDK.
        return this.upsellFrom;
    }

    /** Ends the upsell of the order just confirmed: no upsell is active and no product is current. */
    public final void reset()
    {
        // Keeps the product list, lastProductType and every persisted value; clear and
        // leaveUpsellMode drop those.
        isActive = false;
        productInfo = null;
    }

    /** Drops the whole upsell state (the user signed out): upsell mode, products, deep links. */
    public final void clear()
    {
        // leaveUpsellMode runs first to drop the persisted order and product type. The lines after
        // it return each in-memory field to its getInstance value except isActive, which stays as
        // it was.
        leaveUpsellMode();
        productInfo = null;
        productInfos.clear();
        // Assigned directly rather than through setUpsellFrom, so the cart type and cart contents
        // are not touched.
        upsellFrom = MDUpsellFrom.NORMAL;
        activeDeeplink = null;
        pendingRequests.clear();
        lastDealType = null;
        isDeeplinkPending = false;
        upsellToken = "";
        historyDeeplinkUrls.clear();
    }

    /**
     * Get current UpsellFrom config
     */
    public static MDUpsellFrom getUpsellFrom()
    {
        return MyDealsSDKManager.getInstance().getSetting_UpsellFrom();
    }

    /**
     * Get current UpsellOrderType config
     */
    public static MDUpsellOrderType getOrderType()
    {
        return MDUpsellManager.getInstance().getUpsellOrderType();
    }


    /**
     * Both conditions must hold: a non-empty stored "upsell_order_id" and a true
     * "order_pending_upsell" flag. An id left behind with the flag false, or the flag true with no
     * id, gives false.
     */
    public static boolean hasPendingUpsellOrder()
    {
        String upsellOrderId = PersistData.instance().preferences.getString("upsell_order_id", "");
        return (!TextUtils.isEmpty(upsellOrderId) && PersistData.instance().preferences.getBoolean("order_pending_upsell", false));
    }

    /**
     * True only when the SDK's current product has a first SKU whose type is a gift box upsell
     * type and equals "exp_shipping_up". A null product gives false, and an empty or null SKU list
     * throws inside the try and also gives false.
     */
    public static boolean isExpShippingUpsell() {
        MDProductFactory.MDProductInfo currentProduct = MyDealsSDKManager.getInstance().getSetting_CurrentProduct();
        if (currentProduct != null) {
            try {
                String skuType = currentProduct.skuList.get(0).productType;
                if (MyDealsSDKManager.isGiftBoxUpsellType(skuType)) {
                    if (skuType.equals("exp_shipping_up")) {
                        return true;
                    }
                }
            } catch (Exception ignored) {

            }

        }
        return false;
    }

    /**
     * Returns true at the first MyDealsSDKManager check that accepts the type, and false when none
     * of them does; since each check only returns true, their order changes how many run, not the
     * answer.
     */
    public static boolean isAnyUpsellType(String orderType)
    {
        if (MyDealsSDKManager.isGiftBoxUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isFrameUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isEaselUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isCanvasUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isPhotoBookUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isTShirtUpsellType(orderType))
            return true;
        if (MyDealsSDKManager.isPlateUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isWallFrameUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isPosterUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isToteUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isAcrylicUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isOrnamentUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isJournalUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isGroceryUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isPuzzleUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isMagnetUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isMaskUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isPopSocketUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isHolidayCardUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isPhotoBookGifUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isPhotoTileUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isInstantBookType(orderType))
            return true;

        if (MyDealsSDKManager.isPhotoTileGifUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isComboPbPtPCAUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isFreeTileUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isINKUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isFCUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isInkStampUpsellType(orderType))
            return true;

        if (MyDealsSDKManager.isWoodenHeartType(orderType))
            return true;

        if (MyDealsSDKManager.isPhotoBundleType(orderType))
            return true;

        if (MyDealsSDKManager.isGiftPCAType(orderType))
            return true;

        if (MyDealsSDKManager.isDynamicUpsellType(orderType))
            return true;


        return false;
    }

    public static void setOrderPendingUpsell(boolean pendingUpsell)
    {
        // Writes only the flag; hasPendingUpsellOrder also needs a stored order id before it
        // reports a pending order.
        PersistData.instance().putBoolean("order_pending_upsell", pendingUpsell);
    }

    /**
     * Reads the static field, restoring it from "fp_last_product_type" whenever it is null. With
     * no stored name, Enum.valueOf gets null and throws; an unknown name throws as well. Both are
     * caught and printed, null is returned, and the next call tries the preference again.
     */
    public static MD_UPSELL_TYPE getLastProductType()
    {
        if (lastProductType == null)
        {
            try {
                lastProductType = MD_UPSELL_TYPE.valueOf(PersistData.instance().preferences.getString("fp_last_product_type", null));
            }

            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        return lastProductType;
    }

    public static String getUpsellData(MD_UPSELL_TYPE upsellType)
    {
        // The key is the prefix plus the enum constant's name, e.g. MAGNET gives
        // "upsellData_MAGNET"; an absent key reads as an empty string.
        final String key = "upsellData_" + upsellType.name();
        return PersistData.instance().preferences.getString(key, "");
    }

    /**
     * A null value writes nothing. An empty value is stored and its "upsellData_ts_<NAME>"
     * timestamp removed. Any other value is stored with the current time in milliseconds under
     * that timestamp key, so the stamp tracks when non-empty data was last saved.
     */
    public static void saveUpsellData(MD_UPSELL_TYPE upsellType, String upsellData)
    {
        if (upsellData == null)
            return;

        final String key = "upsellData_" + upsellType.name();
        PersistData.instance().putString(key, upsellData);

        if (TextUtils.isEmpty(upsellData))
        {
            final String tsKey = "upsellData_ts_" + upsellType.name();
            PersistData.instance().remove(tsKey);
        }
        else
        {
            final String tsKey = "upsellData_ts_" + upsellType.name();
            PersistData.instance().putLong(System.currentTimeMillis(), tsKey);

        }
    }

    /**
     * Runs only when the type has stored data. The data joins the deep-link history unless the
     * upsell came from a deep link and the type is one of the six listed here. In every case the
     * stored data is then emptied, which also removes its timestamp. E.g. from a deep link with
     * MASK the data is just emptied, while with upsellFrom null or not a deep link, MASK data is
     * recorded first.
     */
    public final void recordUpsellHistory(MD_UPSELL_TYPE upsellType)
    {
        String upsellData = getUpsellData(upsellType);
        if (!TextUtils.isEmpty(upsellData))
        {
            if ((this.upsellFrom == null) || (!MDUpsellFrom.isFromDeeplink(this.upsellFrom)) ||
                    ((MD_UPSELL_TYPE.CANVAS_SHIP != upsellType) &&
                    (MD_UPSELL_TYPE.MASK != upsellType) &&
                    (MD_UPSELL_TYPE.JOURNAL != upsellType) &&
                    (MD_UPSELL_TYPE.POPSOCKET != upsellType) &&
                            (MD_UPSELL_TYPE.MAGNET != upsellType) &&
                            (MD_UPSELL_TYPE.DYNAMIC != upsellType)))
            {
                this.historyDeeplinkUrls.add(upsellData);
                PersistData.instance().preferences.putStringSet("historyDeeplinkUrls", this.historyDeeplinkUrls);
            }
            saveUpsellData(upsellType, "");
        }
    }


    /**
     * The new flag is set between two refreshes of the SDK manager, so the second refresh runs
     * with the value just given.
     */
    public static void setMdUpsellEnabled(boolean mdUpsellEnabled)
    {
        MDUpsellManager.getInstance().refresh();
        MDUpsellManager manager = MDUpsellManager.getInstance();
        manager.mdUpsellEnabled = mdUpsellEnabled;
        manager.refresh();
    }

    /*
     * Resets the deep link controller when its deep link matches one of the stored PCU upsell deep links.
     */
    public static void removePCUDeeplinkFromNormalWorkflow()
    {
        // Each of the five stored PCU deep links is checked on its own, so more than one match
        // resets the controller again; each match also clears the deep-link data.
        if (DeepLinkController.sharedController().matchesDeepLink(UpsellManager.getInstance().getUpsellData(MD_UPSELL_TYPE.MAGNET)))
        {
            DeepLinkController.sharedController().reset();
            DeepLinkController.sharedController().clearDeepLinkData();
        }

        if (DeepLinkController.sharedController().matchesDeepLink(UpsellManager.getInstance().getUpsellData(MD_UPSELL_TYPE.MASK)))
        {
            DeepLinkController.sharedController().reset();
            DeepLinkController.sharedController().clearDeepLinkData();
        }

        if (DeepLinkController.sharedController().matchesDeepLink(UpsellManager.getInstance().getUpsellData(MD_UPSELL_TYPE.POPSOCKET)))
        {
            DeepLinkController.sharedController().reset();
            DeepLinkController.sharedController().clearDeepLinkData();
        }

        if (DeepLinkController.sharedController().matchesDeepLink(UpsellManager.getInstance().getUpsellData(MD_UPSELL_TYPE.CANVAS_SHIP)))
        {
            DeepLinkController.sharedController().reset();
            DeepLinkController.sharedController().clearDeepLinkData();
        }

        if (DeepLinkController.sharedController().matchesDeepLink(UpsellManager.getInstance().getUpsellData(MD_UPSELL_TYPE.DYNAMIC)))
        {
            DeepLinkController.sharedController().reset();
            DeepLinkController.sharedController().clearDeepLinkData();
        }

        // The MC deep link only resets the controller; unlike the checks above, its deep-link data
        // is kept.
        if (DeepLinkController.sharedController().matchesDeepLink(McUtils.getInstance().deepLink))
        {
            DeepLinkController.sharedController().reset();
        }
    }

    public final void onProductInfoChanged(MDProductFactory.MDProductInfo newProduct)
    {
        // Alias of the productInfos field, not a copy, so the remove and add below change that
        // list.
        ArrayList<MDProductFactory.MDProductInfo> previousInfos = this.productInfos;

        MDUpsellManager.getInstance().setProductInfo(newProduct);

        if (newProduct != null)
        {
            // Set for every non-null product; a null product is only passed on to the SDK manager
            // above.
            Cart.getInstance().cachedPrice = -1.0;

            for (MDProductFactory.MDProductInfo productInfo : previousInfos)
            {
                // The first entry with the new product's type is removed and, unless
                // lastProductType is null or GIFTBOX, that same old entry is appended again,
                // moving it to the end. E.g. [MAGNET a, MASK b] with a new MAGNET product and
                // lastProductType MASK becomes [MASK b, MAGNET a]; with GIFTBOX it becomes [MASK
                // b]. The break right after the change is required, because continuing a for-each
                // over a modified ArrayList throws ConcurrentModificationException.
                if (productInfo.upsellType == newProduct.upsellType)
                {
                    previousInfos.remove(productInfo);

                    // Don't add items if we're doing a GiftBox upsell
                    if (lastProductType != null && lastProductType != MD_UPSELL_TYPE.GIFTBOX)
                    {
                        previousInfos.add(productInfo);
                    }

                    break;
                }
            }

            // Clear up the upsell item.
            if (lastProductType != null)
            {
                // Cart upsell items are cleared only when an earlier product type is known; in
                // deep-link mode, that earlier type's stored data is then recorded and emptied.
                Cart.getInstance().clearUpsellings();

                // If in Upsell From Deeplink mode, record the last upsell product info.
                if (this.upsellFrom != null && MDUpsellFrom.isFromDeeplink(this.upsellFrom))
                {
                    recordUpsellHistory(lastProductType);
                }
            }

            // The item manager matching the first SKU's type is reset; the checks are independent,
            // so a type accepted by several checks resets each of their managers.
            if (newProduct.skuList != null && newProduct.skuList.size() > 0)
            {
                if (MyDealsSDKManager.isJournalUpsellType(newProduct.skuList.get(0).productType))
                {
                    JournalItemManager.getInstance().reset();
                }
                if (MyDealsSDKManager.isMaskUpsellType(newProduct.skuList.get(0).productType))
                {
                    MaskItemManager.getInstance().reset();
                }
                if (MyDealsSDKManager.isPopSocketUpsellType(newProduct.skuList.get(0).productType))
                {
                    PopSocketItemManager.getInstance().reset();
                }

                if (MyDealsSDKManager.isPhotoBundleType(newProduct.skuList.get(0).productType))
                {
                    PhotoBundleItemManager.getInstance().items.clear();
                }
            }
        }
    }

    /**
     * from must be non-null, since its value is read at once. "drawer" and "deeplink" pick their
     * cart types; any other value picks NormalPrint and removes upsell items that carry no image
     * metadata. Then every value but "normal" empties the cart, including values that took the
     * NormalPrint branch.
     */
    public final void setUpsellFrom(MDUpsellFrom from)
    {
        this.upsellFrom = from;

        if (from.value.equals("drawer"))
        {
            Cart.CartManager.setCurrentCartType(Cart.CartType.MyDealFromDrawer);
        }
        else if (from.value.equals("deeplink"))
        {
            Cart.CartManager.setCurrentCartType(Cart.CartType.PCUFromDeekLink);
        }
        else
        {
            Cart.CartManager.setCurrentCartType(Cart.CartType.NormalPrint);

            // Remove the upsell items that carry no images.
            Cart cart = Cart.getInstance();
            List<Cart.CartItem> cartItems = Cart.getInstance().getItems();
            // Ids are gathered first and removed afterwards, so the list is not changed while it
            // is being indexed.
            ArrayList<String> itemIds = new ArrayList<>();
            for (int i = 0; i < cartItems.size(); i++)
            {
                Cart.CartItem item = cartItems.get(i);
                if (item.isUpsell && item.imageMetaMap.isEmpty())
                {
                    itemIds.add(item.itemId);
                }
            }
            synchronized (cart)
            {
                for (String itemId : itemIds)
                {
                    cart.removeCartItem(cart.findItemByItemId(itemId));
                }
            }
        }

        if (this.upsellFrom != null)
        {
            if (!this.upsellFrom.value.equals("normal"))
            {
                // just clear cart if needed
                Cart.getInstance().clearCart();
            }
        }
    }

    public final void setNormalFrom() {
        setUpsellFrom(MDUpsellFrom.NORMAL);
    }

    /**
     * Callback for requestResetPay: onRequestStarted comes before the request, onResponse gets the
     * success or error body, and isSilent (false unless overridden) is passed to the API call.
     */
    public interface INoUpsellRequestListener
	{
        void onRequestStarted();

        void onResponse(JSONObject json);

        default boolean isSilent()
        {
            return false;
        }
    }

    public final void setCurrentProduct(MD_UPSELL_TYPE upsellType, MDProductFactory.MDProductInfo newProduct)
    {
        // upsellType must not be null, since its name is persisted for getLastProductType to
        // restore.
        lastProductType = upsellType;

        PersistData.instance().putString("fp_last_product_type", lastProductType.name());

        this.productInfo = newProduct;

        // Reads the last edited template id of the current product; the value is not used.
        TemplateManager.getInstance();
        PersistData.instance().preferences.getString(UpsellManager.getInstance().productInfo.upsellType.value.concat("_last_edit_template_id"), "");
    }

    /**
     * Builds a title and a tip and shows them as a toast, with 6000 as its duration. When the
     * first of the last normal cart orders has a summary with a non-empty complete message, that
     * message is the tip, and its title replaces the default only if non-empty. Otherwise the tip
     * is the welcome text filled with shipping-day min and max: express days when the method
     * equals "expship" ignoring case, standard days when it is null or anything else.
     */
    public static void showConfirmationDlg(final Activity activity)
    {
        String msg = Localize.getString(R.string.DLG_TITLE_UPSELL_ORDER_COMPLETE);
        String tip = "";

        CartSummary cartSummary = null;
        // Any exception while reading the order infos is swallowed, leaving cartSummary null, so
        // the shipping-day text is used.
        try
        {
            final LinkedList<Cart.LastNormalCartOrderInfo> orderInfos = Cart.getInstance().getLastNormalCartOrderInfos();
            if (orderInfos != null && orderInfos.size() > 0)
            {
                cartSummary = (CartSummary) orderInfos.get(0).cartSummary;
            }
        }
        catch (Exception e)
        {

        }

        if (cartSummary != null && !TextUtils.isEmpty(cartSummary.orderCompleteMessage))
        {
            tip = cartSummary.orderCompleteMessage;
            if (!TextUtils.isEmpty(cartSummary.orderCompleteTitle))
                msg = cartSummary.orderCompleteTitle;
        }
        else
        {
            String shippingMethod = Cart.getInstance().shippingMethod;
            if (shippingMethod == null)
            {
                tip = String.format(Localize.getString(R.string.TXT_UPSELL_WELCOME), Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayStdMin), Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayStdMax));
            }
            else if (shippingMethod.compareToIgnoreCase("expship") == 0)
            {
                tip = String.format(Localize.getString(R.string.TXT_UPSELL_WELCOME), Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayExpMin), Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayExpMax));
            }
            else
            {
                tip = String.format(Localize.getString(R.string.TXT_UPSELL_WELCOME), Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayStdMin), Price.getShippingDay(Price.FBYShippingDayType.FBYShippingDayStdMax));
            }
        }

        CustomToast.show(activity, msg, tip, 6000);
    }

    /**
     * Sends reset-pay for the stored order id only while hasPendingUpsellOrder is true, with clear
     * false, so upsell mode stays as it is after success; with nothing pending, the listener is
     * never called.
     */
    public final void notifyNoUpsell(INoUpsellRequestListener listener)
    {
        Log.d("UpsellManager", "notifyNoUpsellAndClearIfSuccess");

        String upsellOrderId = PersistData.instance().preferences.getString("upsell_order_id", "");

        if (UpsellManager.hasPendingUpsellOrder())
        {
            requestResetPay(listener, upsellOrderId, false);
        }

        Log.d("==================", "notifyNoUpsellAndClearIfSuccess");
    }

    /**
     * Same as notifyNoUpsell except that clear is true, so a successful response also runs
     * leaveUpsellMode.
     */
    public final void notifyNoUpsellAndClear(INoUpsellRequestListener listener)
    {
        Log.d("UpsellManager", "notifyNoUpsellAndClearIfSuccess");

        String upsellOrderId = PersistData.instance().preferences.getString("upsell_order_id", "");

        if (UpsellManager.hasPendingUpsellOrder())
        {
            requestResetPay(listener, upsellOrderId, true);
        }

        Log.d("==================", "notifyNoUpsellAndClearIfSuccess");
    }

    /**
     * onRequestStarted runs at once, before the device data wait. On success the account is
     * updated from "customerInfo" only when "result" is true, the listener then gets the body, and
     * leaveUpsellMode runs when clear is set even if "result" is false. On error the listener gets
     * the body and upsell mode is not left.
     */
    public final void requestResetPay(final INoUpsellRequestListener listener, String upsellOrderId, final boolean clear)
    {
        Log.d("UpsellManager", "request_ResetPay");

        if (listener != null)
        {
            listener.onRequestStarted();
        }

        final boolean isSilent = listener != null && listener.isSilent();
        final JallaTorAPI api = JallaTorAPI.getsInstance();
        final JallaTorAPI.APICallBack callback = new JallaTorAPI.APICallBack()
                {
                    @Override
                    public void onSuccess(JSONObject jsonObject)
                    {
                        if (jsonObject != null && jsonObject.optBoolean("result"))
                        {
                            Account.updateDirectly(jsonObject.optJSONObject("customerInfo"));
                        }

                        if (listener != null)
                        {
                            listener.onResponse(jsonObject);
                        }

                        if (clear)
                        {
                            leaveUpsellMode();
                        }
                    }

                    @Override
                    public void onError(JSONObject jsonObject)
                    {
                        Log.d("UpsellManager", jsonObject.toString());

                        if (listener != null)
                        {
                            listener.onResponse(jsonObject);
                        }
                    }
                };

        // Wait for the device data before resetting the payment.
        BrainTreeDeviceDataUtil.waitDeviceData(() -> api.resetPay(upsellOrderId, isSilent, callback));
    }
}
